/*
 * Checks LanguageCode lookups. fromID and fromName return the shared constants. The one-argument
 * forms throw NoSuchElementException when nothing matches. The two-argument forms return the
 * fallback given to them instead.
 */
package vue.exam.core.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.NoSuchElementException;

import org.junit.Test;

public class LanguageCodeTest {

    @Test
    public void findsLanguagesByIdAndName() {
        LanguageCode english = LanguageCode.fromID("enu");
        assertSame(LanguageCode.ENGLISH_US, english);
        assertEquals(Locale.US, english.getLocale());
        assertTrue(english.isLeftToRight());
        assertSame(english, LanguageCode.fromName(english.toString()));
        // A language written right to left is also found by name.
        assertFalse(LanguageCode.fromName("arabic").isLeftToRight());
        // "XXX" and "English" match nothing, so the fallback is returned.
        assertSame(LanguageCode.ENGLISH_UK, LanguageCode.fromID("XXX", LanguageCode.ENGLISH_UK));
        assertSame(LanguageCode.ENGLISH_UK, LanguageCode.fromName("English", LanguageCode.ENGLISH_UK));
    }

    @Test
    public void refusesUnknownAndEmptyNames() {
        assertThrows(NoSuchElementException.class, () -> LanguageCode.fromID("XXX"));
        // A null fallback still throws rather than returning null.
        assertThrows(NoSuchElementException.class, () -> LanguageCode.fromName("English", null));
        // An empty ID is refused as an argument even when a fallback is given.
        assertThrows(IllegalArgumentException.class, () -> LanguageCode.fromID("", LanguageCode.ENGLISH_UK));
        // ENGLISH_US has no resource URL here, so asking for it throws.
        assertThrows(IllegalStateException.class, () -> LanguageCode.ENGLISH_US.getResourceURL());
    }
}
