package vue.exam.core.util;

import com.dorlera.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * A length of time expressed in milliseconds.
 */
public class Duration
{
    /**
     * The number of milliseconds in a hour.
     */
    public static final long HOUR_IN_MILLISECONDS = 3600000L;
    /**
     * The number of milliseconds in a minute.
     */
    public static final long MINUTE_IN_MILLISECONDS = 60000L;
    /**
     * The number of milliseconds in a second.
     */
    public static final long SECOND_IN_MILLISECONDS = 1000L;

    /**
     * Maps each designator letter to its length in milliseconds. makeDuration multiplies the
     * number before the letter by it.
     */
    private static final Map<String, Long> DURATION_FACTOR_MAP = new HashMap<String, Long>(4);
    private static final String DURATION_HOURS = "H";
    private static final String DURATION_MINUTES = "M";
    private static final String DURATION_SECONDS = "S";
    static
    {
        DURATION_FACTOR_MAP.put(DURATION_HOURS, HOUR_IN_MILLISECONDS);
        DURATION_FACTOR_MAP.put(DURATION_MINUTES, MINUTE_IN_MILLISECONDS);
        DURATION_FACTOR_MAP.put(DURATION_SECONDS, SECOND_IN_MILLISECONDS);
    }

    private final long milliseconds;

    /**
     * Creates an instance of <code>Duration</code> with the given number of milliseconds.
     * 
     * @param milliseconds - the number of milliseconds represented by this <code>Duration</code> object.
     */
    public Duration(long milliseconds)
    {
        this.milliseconds = milliseconds;
    }

    /**
     * Returns the number of hours represented by this <code>Duration</code> object.
     * 
     * @return the number of hours represented by this <code>Duration</code> object.
     */
    public long getHours()
    {
        // Truncates toward zero and is not capped at 24, e.g. 90000000 ms gives 25.
        return milliseconds / HOUR_IN_MILLISECONDS;
    }

    /**
     * Returns a number representing the milliseconds in this <code>Duration</code> object. The value of the
     * <code>remainderOnly</code> parameter changes the way the milliseconds are represented.
     * 
     * @param remainderOnly - <code>true</code> if only the "remainder" milliseconds are returned, that is the
     *            milliseconds left after factoring out hours, minutes or seconds. <code>false</code> if all
     *            milliseconds represented by this <code>Duration</code> should be returned.
     * @return the number of milliseconds; based on the <code>remainderOnly</code> parameter.
     */
    public long getMilliseconds(boolean remainderOnly)
    {
        if (remainderOnly)
        {
            // For example, 5405123 ms gives 123.
            return milliseconds % SECOND_IN_MILLISECONDS;
        }
        else
        {
            return milliseconds;
        }
    }

    /**
     * Returns a number representing the minutes in this <code>Duration</code> object. The value of the
     * <code>remainderOnly</code> parameter changes the way the minutes are represented.
     * 
     * @param remainderOnly - <code>true</code> if only the "remainder" minutes are returned, that is the minutes
     *            left after factoring out hours. <code>false</code> if all minutes represented by this
     *            <code>Duration</code> should be returned.
     * @return the number of minutes; based on the <code>remainderOnly</code> parameter.
     */
    public long getMinutes(boolean remainderOnly)
    {
        if (remainderOnly)
        {
            // Whole hours are removed first: 5405000 % 3600000 = 1805000, and 1805000 / 60000 =
            // 30.
            return milliseconds % HOUR_IN_MILLISECONDS / MINUTE_IN_MILLISECONDS;
        }
        else
        {
            return milliseconds / MINUTE_IN_MILLISECONDS;
        }
    }

    /**
     * Returns a number representing the seconds in this <code>Duration</code> object. The value of the
     * <code>remainderOnly</code> parameter changes the way the seconds are represented.
     * 
     * @param remainderOnly - <code>true</code> if only the "remainder" seconds are returned, that is the seconds
     *            left after factoring out hours or minutes. <code>false</code> if all seconds represented by this
     *            <code>Duration</code> should be returned.
     * @return the number of seconds; based on the <code>remainderOnly</code> parameter.
     */
    public long getSeconds(boolean remainderOnly)
    {
        if (remainderOnly)
        {
            // 5405000 % 60000 = 5000, and 5000 / 1000 = 5.
            return milliseconds % MINUTE_IN_MILLISECONDS / SECOND_IN_MILLISECONDS;
        }
        else
        {
            return milliseconds / SECOND_IN_MILLISECONDS;
        }
    }

    /**
     * Parses and converts an ISO 8601 format string of the form PTnHnMnS to a <code>Duration</code> object.
     * 
     * @param iso8601Period
     *            The duration string to parse.
     * @return A <code>Duration</code> object representing the specified <code>String</code>
     * @throws IllegalArgumentException
     *             Thrown if iso8601Period is empty or does not start with PT.
     * @throws NumberFormatException
     *             Thrown if iso8601Period is not of the form PTnHnMnS.
     */
    public static Duration makeDuration(String iso8601Period)
    {
        if (StringUtil.isEmpty(iso8601Period))
        {
            throw new IllegalArgumentException("Empty: iso8601Period");
        }
        else if (iso8601Period.startsWith("PT") == false)
        {
            throw new IllegalArgumentException("ISO 8601 Duration must start with PT");
        }
        else if (iso8601Period.matches("^" + "PT" + "(\\d+" + DURATION_HOURS + ")?"
                + "(\\d+" + DURATION_MINUTES + ")?"
                + "(\\d+" + DURATION_SECONDS + ")?"
                + "$") == false)
        {
            throw new NumberFormatException(iso8601Period + " is not a valid ISO 8601.  "
                    + "The correct format of a ISO 8601 is PTnHnMnS.");
        }

        // The regex allows at most one each of H, M and S, in that order, each with digits. "PT"
        // alone passes and yields zero. Fractions such as "PT1.5S" and date parts such as "P1D"
        // are rejected.
        long result = 0;
        String token = null;
        Long value = 0L;
        String period = iso8601Period.substring(2).toUpperCase();
        // Delimiters are returned as tokens, so "1H30M5S" splits into 1, H, 30, M, 5, S. Each
        // letter multiplies the number before it: 3600000 + 1800000 + 5000 = 5405000.
        StringTokenizer tokenizer = new StringTokenizer(period, DURATION_HOURS + DURATION_MINUTES
                + DURATION_SECONDS, true);

        while (tokenizer.hasMoreTokens())
        {
            token = tokenizer.nextToken();

            if (DURATION_FACTOR_MAP.containsKey(token))
            {
                Long millis = DURATION_FACTOR_MAP.get(token.toUpperCase());
                result += (value * millis);
            }
            else
            {
                // A digit run too long for a long throws NumberFormatException.
                value = Long.valueOf(token);

                if (value < 0)
                {
                    throw new NumberFormatException("Encountered value of " + value + ". "
                            + "Values must be >= 0.");
                }
            }
        }

        return new Duration(result);
    }

    /**
     * Convert this {@link Duration} to an ISO8601 format :
     * 
     * <pre>
     * PTnHnMnS where :
     * PT : The required period designator
     * nH : The hour designator
     * nM : The minute designator
     * nS : The second designator
     * </pre>
     * 
     * @return this duration in ISO8601 format.
     */
    public String toISO8601Format()
    {
        // Milliseconds are dropped, so 1500 ms becomes "PT1S" and a round trip through
        // makeDuration loses them. Only components greater than zero are written.
        String result = "PT";
        long hours = getHours();

        if (hours > 0)
        {
            result += hours + DURATION_HOURS;
        }

        long minutes = getMinutes(true);

        if (minutes > 0)
        {
            result += minutes + DURATION_MINUTES;
        }

        long seconds = getSeconds(true);

        if (seconds > 0)
        {
            result += seconds + DURATION_SECONDS;
        }

        // No whole hours, minutes or seconds to show
        if ("PT".equalsIgnoreCase(result))
        {
            // Also reached for negative durations, since none of their components is greater than
            // zero.
            result = "PT0S";
        }

        return result;
    }
}
