/*
 * Builds a reordered copy of a list in which the given indexes keep their own elements, while the
 * other elements fill the remaining slots in an order drawn from a seed stored per key. Later
 * calls with the same key, list size and fixed indexes reuse the seed and repeat the order until
 * clearCache drops all seeds.
 */
package vue.exam.core.content.transformation;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ListRandomizer {

    private final Random random;

    private final Map<Object, Long> seedMap = new HashMap<Object, Long>();

    public ListRandomizer(final Random random) {
        Validator.notNull("random", random);
        this.random = random;
    }

    public <T> List<T> randomize(final Object key,
                                 final List<T> list,
                                 final Collection<Integer> fixedLocations) {
        Validator.notNull("key", key);
        Validator.notNull("list", list);
        Validator.notNull("fixedLocations", fixedLocations);

        // One seed per key, so the same key always yields the same order
        Long seed = seedMap.get(key);
        if (seed == null) {
            seed = Long.valueOf(random.nextInt());
            seedMap.put(key, seed);
        }

        // A fresh Random built from the stored seed replays the same sequence of draws each time
        // this key is used.
        final Random localRandom = new Random(seed.longValue());
        final Set<Integer> usedLocations = new HashSet<Integer>(list.size());
        final List<T> result = new ArrayList<T>(list.size());

        for (int i = 0; i < list.size(); i++) {
            result.add(null);
        }

        // Fixed indexes must lie between 0 and size-1, or get and set throw.
        for (int loc : fixedLocations) {
            result.set(loc, list.get(loc));
            usedLocations.add(loc);
        }

        // Draws indexes until all but one are used, copying each new one into the leftmost empty
        // slot. Example: list [a,b,c] with fixed {1} starts as [_,b,_], and a draw of 2 gives
        // [c,b,_].
        while (usedLocations.size() < (list.size() - 1)) {
            int loc = localRandom.nextInt(list.size());
            if (!usedLocations.contains(loc)) {
                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i) == null) {
                        result.set(i, list.get(loc));
                        usedLocations.add(loc);
                        break;
                    }
                }
            }
        }

        // The last unused index is found by a scan rather than by further draws; in the example
        // index 0 is left, so a fills slot 2, giving [c,b,a].
        if (usedLocations.size() == list.size() - 1) {
            int loc = 0;
            for (int i = 0; i < list.size(); i++) {
                if (!usedLocations.contains(i)) {
                    loc = i;
                    break;
                }
            }

            for (int i = 0; i < result.size(); i++) {
                if (result.get(i) == null) {
                    result.set(i, list.get(loc));
                    usedLocations.add(loc);
                    break;
                }
            }
        }
        return result;
    }

    public void clearCache() {
        seedMap.clear();
    }    
}
