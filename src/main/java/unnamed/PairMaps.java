/*
 * Turns an array of ObjectPair into a map that keeps insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PairMaps {
    private PairMaps() {
    }

    /** A map of the pairs in order; a later pair with the same key wins. */
    public static Map toMap(ObjectPair[] pairs) {
        // LinkedHashMap keeps a key where it first appeared even when a later value replaces it,
        // so (a,1),(b,2),(a,3) give {a=3, b=2}.
        Map<Object, Object> map = new LinkedHashMap<>();
        for (ObjectPair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
