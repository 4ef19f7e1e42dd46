package vue.exam.core.util;

import com.dorlera.util.Validator;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats durations in milliseconds using a simple pattern mechanism. A single instance can be used (and re-used) for
 * multiple durations. <br>
 * <br>
 * A pattern consists of:
 * <ul>
 * <li>Prefix: anything appearing before the first hour-minute-second token. It is copied literally to the result.</li>
 * <li>Optional hour, minute and second tokens, the hour and minute tokens each followed by an optional separator that
 * is copied literally after the value.</li>
 * <li>Suffix: anything appearing after the tokens. It is copied literally to the result.</li>
 * </ul>
 * Tokens:
 * <ul>
 * <li>h, m, s (and H, M, S): single-digit output, such as "9".
 * <li>hh, mm, ss (and HH, MM, SS): double-digit output, such as "09".
 * <li>*h, *m, *s (and *H, *M, *S): single-digit output when nothing has been displayed before, double-digit otherwise.
 * </ul>
 * Lower-case tokens are always displayed. Upper-case tokens are suppressed when their value is zero and nothing has
 * been displayed before them.
 */
public final class DurationFormatter
{

    public static final long MILLIS_PER_HOUR = 1000 * 60 * 60;
    public static final long MILLIS_PER_MINUTE = 1000 * 60;
    public static final long MILLIS_PER_SECOND = 1000;

    private static final NumberFormat LONG_FORMAT = new DecimalFormat("00");
    private static final NumberFormat SHORT_FORMAT = new DecimalFormat("0");

    /**
     * Compiled with Pattern.COMMENTS, so whitespace and text after # on each line here are
     * ignored. Groups 1 to 9 must stay in the order of the PATTERN_ constants. Longer alternatives
     * come first so "hh" is one token, not "h" followed by separator "h".
     */
    private static final String PATTERN_REGEX = "# Anything before the first hms token.\n"
            + "([^hHmMsS*]*)# The optional hour token and separator.\n"
            + "((hh|h|\\*h|HH|H|\\*H)([^mMsS*]*))?# The optional minute token and separator.\n"
            + "((mm|m|\\*m|MM|M|\\*M)([^sS*]*))?# The optional second token. \n" + "(ss|s|\\*s|SS|S|\\*S)?# Trailing fun. \n" + "(.*)";

    private enum DisplayPolicy
    {
        DISPLAY_ZERO
        {
            @Override
            boolean display(final long value, final boolean leading)
            {
                return true;
            }
        },
        SUPPRESS_ZERO
        {
            @Override
            boolean display(final long value, final boolean leading)
            {
                // A zero is hidden only while nothing has been shown yet. After any earlier
                // component is displayed, zeros print.
                return !leading || value > 0;
            }
        };

        abstract boolean display(long value, boolean leading);

        static DisplayPolicy fromString(final String value)
        {
            // "*H" upper-cases to itself, so it suppresses zeros. "*h" becomes "*H", so it
            // displays them.
            return value.equals(value.toUpperCase()) ? SUPPRESS_ZERO : DISPLAY_ZERO;
        }
    }

    private enum DisplayFormat
    {
        SINGLE_DIGIT
        {
            @Override
            NumberFormat getFormat(final boolean leading)
            {
                // "0" sets a minimum width only, so 25 prints as "25". Likewise "00" prints 125 in
                // full.
                return SHORT_FORMAT;
            }
        },
        DOUBLE_DIGIT
        {
            @Override
            NumberFormat getFormat(final boolean leading)
            {
                return LONG_FORMAT;
            }
        },
        LEADING_SINGLE
        {
            @Override
            NumberFormat getFormat(final boolean leading)
            {
                return leading ? SHORT_FORMAT : LONG_FORMAT;
            }
        };

        void format(final StringBuilder target, final long value, final boolean leading)
        {
            final NumberFormat numberFormat = getFormat(leading);
            synchronized (numberFormat)
            {
                target.append(numberFormat.format(value));
            }
        }

        abstract NumberFormat getFormat(boolean leading);

        /**
         * Create the appropriate formatting enumeration for the given token.
         * 
         * @param value the token to identify
         * @return the formulated result, never null
         */
        static DisplayFormat fromString(final String value)
        {
            // Two-character tokens are either "hh"-style or "*h"-style. Any single-character token
            // is single-digit.
            if (value.length() == 2)
            {
                if (value.startsWith("*"))
                {
                    return LEADING_SINGLE;
                }
                else
                {
                    return DOUBLE_DIGIT;
                }
            }
            else
            {
                return SINGLE_DIGIT;
            }
        }
    }

    private static final int PATTERN_PREFIX = 1;
    private static final int PATTERN_HOUR_TOKEN_AND_SEPARATOR = 2;
    private static final int PATTERN_HOUR_TOKEN = 3;
    private static final int PATTERN_HOUR_SEPARATOR = 4;
    private static final int PATTERN_MINUTE_TOKEN_AND_SEPARATOR = 5;
    private static final int PATTERN_MINUTE_TOKEN = 6;
    private static final int PATTERN_MINUTE_SEPARATOR = 7;
    private static final int PATTERN_SECOND_TOKEN = 8;
    private static final int PATTERN_SUFFIX = 9;

    private final String patternPrefix;
    private final String hoursPattern;
    private final String hoursSeparator;
    private final String minutesPattern;
    private final String minutesSeparator;
    private final String secondsPattern;
    private final String patternSuffix;

    /**
     * Make a duration formatter for the given pattern.
     * 
     * @param pattern the duration pattern
     */
    public DurationFormatter(final String pattern)
    {
        Validator.notNull("pattern", pattern);

        final Pattern p = Pattern.compile(PATTERN_REGEX, Pattern.COMMENTS);
        final Matcher m = p.matcher(pattern);

        if (!m.matches())
        {
            // Since the pattern will basically always match, this would only be thrown if the macro-match failed.
            throw new IllegalStateException("Duration pattern does not match regexp");
        }
        // Any h, m, s or * in literal text starts a token. For example, "Time: ss" gets prefix
        // "Ti", minute token "m" and minute separator "e: ".
        this.patternPrefix = m.group(PATTERN_PREFIX);
        this.hoursPattern = m.group(PATTERN_HOUR_TOKEN);
        this.hoursSeparator = m.group(PATTERN_HOUR_SEPARATOR);
        this.minutesPattern = m.group(PATTERN_MINUTE_TOKEN);
        this.minutesSeparator = m.group(PATTERN_MINUTE_SEPARATOR);
        this.secondsPattern = m.group(PATTERN_SECOND_TOKEN);
        this.patternSuffix = m.group(PATTERN_SUFFIX);
    }

    /**
     * Format a duration in milliseconds.
     * 
     * @param duration duration in milliseconds
     * @return the formatted duration
     */
    public synchronized String format(final long duration)
    {
        final StringBuilder result = new StringBuilder(30);
        // Durations of less than one second in magnitude are rendered as zero, without a sign.
        long time = 0;
        // The sign goes before the prefix, e.g. -65000 with "mm:ss" gives "-01:05". -999 gives
        // "00:00" with no sign.
        if (duration <= -MILLIS_PER_SECOND || duration >= MILLIS_PER_SECOND)
        {
            time = Math.abs(duration);
            if (duration < 0)
            {
                result.append('-');
            }
        }
        result.append(this.patternPrefix);
        boolean leading = true;
        if (this.hoursPattern != null)
        {
            // A unit missing from the pattern rolls into the next one shown, e.g. "mm:ss" with
            // 5405000 gives "90:05". Leftover milliseconds are dropped.
            final long hours = time / MILLIS_PER_HOUR;
            time -= (hours * MILLIS_PER_HOUR);
            leading = renderPattern(result, this.hoursPattern, this.hoursSeparator, hours, leading);
        }
        if (this.minutesPattern != null)
        {
            final long minutes = time / MILLIS_PER_MINUTE;
            time -= (minutes * MILLIS_PER_MINUTE);
            leading = renderPattern(result, this.minutesPattern, this.minutesSeparator, minutes, leading);
        }
        if (this.secondsPattern != null)
        {
            final long seconds = time / MILLIS_PER_SECOND;
            time -= (seconds * MILLIS_PER_SECOND);
            // The second token has no separator group, so anything after it belongs to the suffix.
            leading = renderPattern(result, this.secondsPattern, "", seconds, leading);
        }
        result.append(this.patternSuffix);
        return result.toString();
    }

    private static boolean renderPattern(final StringBuilder target, final String pattern, final String separator, final long value, final boolean leading)
    {
        boolean result = leading;
        final DisplayPolicy policy = DisplayPolicy.fromString(pattern);
        // A suppressed component also drops its separator. For 65000, "H:mm:ss" gives "01:05" and
        // "H:*M:ss" gives "1:05".
        if (policy.display(value, leading))
        {
            // Once anything is shown, later components are no longer leading.
            result = false;
            final DisplayFormat format = DisplayFormat.fromString(pattern);
            format.format(target, value, leading);
            target.append(separator);
        }
        return result;
    }
}
