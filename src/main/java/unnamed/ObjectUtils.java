/*
 * Static helpers for equality in which two nulls are equal, and for making single-thread
 * executors.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** Null-safe equality. */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** A new executor that runs its tasks one at a time, in order. */
    public static ExecutorService newExecutor() {
        // Each call makes a separate executor, and its worker thread stays alive until the caller
        // shuts it down.
        return Executors.newSingleThreadExecutor();
    }
}
