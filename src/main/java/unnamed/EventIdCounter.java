/*
 * Holds one process-wide atomic counter that starts at zero and hands out event ids.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class EventIdCounter {
    public static final AtomicLong counter = new AtomicLong(0);
}
