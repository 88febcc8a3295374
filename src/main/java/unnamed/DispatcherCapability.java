package unnamed;

/** Marks a dispatcher that already limits its own parallelism. */
public interface DispatcherCapability {
}
