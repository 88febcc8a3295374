/*
 * Lets one dispatch drain the owner's queue on a single thread, instead of scheduling a new worker
 * for every task.
 */
package unnamed;

/** Kind 0: a LimitedDispatcher worker that runs its task, then every task the owner still has. */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final LimitedDispatcher owner;
    public final Runnable task;

    public DispatchTask(int kind, LimitedDispatcher owner, Runnable task) {
        this.kind = kind;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        // The loop ends only when owner.nextTask returns null.
        for (Runnable next = task; next != null; next = owner.nextTask()) {
            try {
                next.run();
            } catch (Throwable e) {
                // A failing task is reported and the worker goes on, so it still gives its slot back
                // through nextTask.
                Thread thread = Thread.currentThread();
                // When the thread has no handler of its own, getUncaughtExceptionHandler returns
                // the thread's group, so a live thread always has a target here.
                thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
            }
        }
    }
}
