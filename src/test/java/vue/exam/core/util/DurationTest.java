/*
 * Checks Duration's ISO 8601 parsing and output, and the patterns that DurationFormatter
 * understands.
 */
package vue.exam.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class DurationTest {

    @Test
    public void parsesAndFormatsIso8601() {
        Duration d = Duration.makeDuration("PT1H30M5S");
        // 1 h = 3600000 ms, 30 min = 1800000 ms and 5 s = 5000 ms, which sum to 5405000.
        assertEquals(5405000L, d.getMilliseconds(false));
        assertEquals("PT1H30M5S", d.toISO8601Format());
        // 500 ms prints as PT0S, so parts below a second are dropped.
        assertEquals("PT0S", new Duration(500).toISO8601Format());
    }

    @Test
    public void formatterPatterns() {
        assertEquals("-01:05", new DurationFormatter("mm:ss").format(-65000));
        // Minutes are not capped at 59: 5405000 ms is 90 minutes and 5 seconds.
        assertEquals("90:05", new DurationFormatter("mm:ss").format(5405000));
        assertEquals("1:05", new DurationFormatter("H:*M:ss").format(65000));
        assertEquals("01:05", new DurationFormatter("H:mm:ss").format(65000));
        assertEquals("1:30:05 left", new DurationFormatter("h:mm:ss left").format(5405000));
        // -999 ms is under a second, so it prints with no sign.
        assertEquals("00:00", new DurationFormatter("mm:ss").format(-999));
    }

    @Test
    public void refusesMalformedText() {
        assertThrows(IllegalArgumentException.class, () -> Duration.makeDuration(""));
        // A day part is refused, and a fractional second gives NumberFormatException.
        assertThrows(IllegalArgumentException.class, () -> Duration.makeDuration("P1D"));
        assertThrows(NumberFormatException.class, () -> Duration.makeDuration("PT1.5S"));
    }
}
