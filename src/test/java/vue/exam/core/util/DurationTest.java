package vue.exam.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class DurationTest {

    @Test
    public void parsesAndFormatsIso8601() {
        Duration d = Duration.makeDuration("PT1H30M5S");
        assertEquals(5405000L, d.getMilliseconds(false));
        assertEquals("PT1H30M5S", d.toISO8601Format());
        assertEquals("PT0S", new Duration(500).toISO8601Format());
    }

    @Test
    public void refusesMalformedText() {
        assertThrows(IllegalArgumentException.class, () -> Duration.makeDuration(""));
        assertThrows(IllegalArgumentException.class, () -> Duration.makeDuration("P1D"));
        assertThrows(NumberFormatException.class, () -> Duration.makeDuration("PT1.5S"));
    }
}
