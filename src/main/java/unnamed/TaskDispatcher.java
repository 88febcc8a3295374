/*
 * Forwards each dispatched block to the executor fixed at construction, and that executor decides
 * the thread and the timing.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Runs dispatched tasks on an executor; it is itself a dispatch context. */
public class TaskDispatcher implements DispatchContext {
    public final Executor executor;

    protected TaskDispatcher() {
        this(null);
    }

    public TaskDispatcher(Executor executor) {
        this.executor = executor;
    }

    public void dispatch(DispatchContext context, Runnable block) {
        executor.execute(block);
    }
}
