/*
 * Holds a mutable default parallelism, read from the processor count when the class loads.
 */
package unnamed;

public final class DispatcherDefaults {
    /** Default parallelism: one per processor. */
    public static int parallelism = Runtime.getRuntime().availableProcessors();

    private DispatcherDefaults() {
    }
}
