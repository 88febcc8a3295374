/*
 * A HashMap from long codes to long identifiers; the sized constructor sets the starting size of
 * its table.
 */
package unnamed;

import java.util.HashMap;

/** Map from a long code to a long identifier. */
public final class LongLongMap extends HashMap<Long, Long> {
    public LongLongMap() {
    }

    public LongLongMap(int initialCapacity) {
        super(initialCapacity);
    }
}
