/*
 * Checks that CaseInsensitiveMap and CaseInsensitiveList treat strings that differ only in case as
 * equal, for lookups, replacements, removal and index searches.
 */
package vue.exam.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class CaseInsensitiveCollectionsTest {

    @Test
    public void mapLooksUpKeysInAnyCase() {
        CaseInsensitiveMap<String, Integer> map = new CaseInsensitiveMap<String, Integer>();
        map.put("Score", 1);
        assertEquals(Integer.valueOf(1), map.get("SCORE"));
        assertTrue(map.containsKey("score"));
        // "SCORE" replaces the "Score" entry instead of adding one, so the size stays 1.
        map.put("SCORE", 2);
        assertEquals(1, map.size());
        assertEquals(Integer.valueOf(2), map.get("Score"));
        assertEquals(Integer.valueOf(2), map.remove("sCoRe"));
        assertTrue(map.isEmpty());
    }

    @Test
    public void listFindsStringsInAnyCase() {
        CaseInsensitiveList list = new CaseInsensitiveList(Arrays.asList("Alpha", "Beta"));
        assertTrue(list.contains("ALPHA"));
        assertEquals(1, list.indexOf("beta"));
        assertTrue(list.remove("alpha"));
        assertFalse(list.contains("Alpha"));
        // The list is ["Beta"] at this point, so index 1 appends. The case-insensitive sort moves
        // "alpha" to the front. The plain-list comparison shows that each string keeps its
        // spelling.
        list.add(1, "alpha");
        list.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(Arrays.asList("alpha", "Beta"), list);
    }
}
