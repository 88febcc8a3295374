/*
 * Passes a task to a dispatcher and catches nothing, so any exception from dispatch reaches the
 * caller.
 */
package unnamed;

public final class DispatchUtils {
    private DispatchUtils() {
    }

    /** Dispatches the task; a failure reaches the caller, which gives its worker slot back. */
    public static void dispatchSafely(TaskDispatcher dispatcher, DispatchContext context, Runnable task) {
        dispatcher.dispatch(context, task);
    }
}
