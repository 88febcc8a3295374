/*
 * Caps how many tasks from a shared queue run at once on an underlying dispatcher. dispatch
 * enqueues the runnable and, while the worker count is below parallelism, claims a slot under the
 * lock and hands one queued task to the wrapped dispatcher inside a DispatchTask. nextTask drains
 * the queue and gives the slot back once it finds the queue empty. The count is read through
 * Unsafe at a field offset resolved in the static block, and changed through an
 * AtomicIntegerFieldUpdater on the same field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import sun.misc.Unsafe;

public final class LimitedDispatcher extends TaskDispatcher implements DispatcherCapability {
    public final TaskDispatcher dispatcher;
    public final int parallelism;
    public final TaskQueue taskQueue;
    private volatile int runningWorkers$volatile;
    public final Object lock;

    public LimitedDispatcher(TaskDispatcher dispatcher, int parallelism) {
        if ((dispatcher instanceof DispatcherCapability ? (DispatcherCapability) dispatcher : null) == null) {
            int defaultParallelism = DispatcherDefaults.parallelism;
        }
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.taskQueue = new TaskQueue();
        this.lock = new Object();
    }

    @Override
    public final void dispatch(DispatchContext context, Runnable runnable) {
        this.taskQueue.add(runnable);
        AtomicIntegerFieldUpdater updater = runningWorkersUpdater;
        Unsafe unsafe = UnsafeHolder.unsafe;
        long offset = runningWorkersOffset;
        // An unlocked pre-check skips the lock when all slots are busy; it is repeated under the
        // lock because another thread may take the last slot between the two reads.
        if (unsafe.getIntVolatile(this, offset) < this.parallelism) {
            synchronized (this.lock) {
                if (unsafe.getIntVolatile(this, offset) < this.parallelism) {
                    updater.incrementAndGet(this);
                } else {
                    return;
                }
            }
            // The task may not be the one just added, and if another worker already took
            // everything, nextTask has already released the slot this call claimed.
            Runnable task = nextTask();
            if (task == null) {
                return;
            }
            try {
                DispatchUtils.dispatchSafely(this.dispatcher, this, new DispatchTask(0, this, task));
            } catch (Throwable e) {
                // Releases the claimed slot when the handoff fails, so the count cannot drift
                // upward and block future dispatches.
                runningWorkersUpdater.decrementAndGet(this);
                throw e;
            }
        }
    }

    public final Runnable nextTask() {
        while (true) {
            Runnable runnable = (Runnable) this.taskQueue.poll();
            if (runnable != null) {
                return runnable;
            }
            // The slot release and the emptiness check share the lock with the claim in dispatch.
            // A task enqueued after the poll is then either seen here, which re-takes the slot and
            // loops, or finds a free slot in dispatch.
            synchronized (this.lock) {
                runningWorkersUpdater.decrementAndGet(this);
                if (this.taskQueue.size() == 0) {
                    return null;
                }
                runningWorkersUpdater.incrementAndGet(this);
            }
        }
    }

    @Override
    public final String toString() {
        return this.dispatcher + ".limitedParallelism(" + this.parallelism + ')';
    }

    /**
     * Throws a checked exception such as NoSuchFieldException from getDeclaredField without
     * declaring it, so the static initializer can propagate it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        try {
            runningWorkersOffset = UnsafeHolder.unsafe.objectFieldOffset(LimitedDispatcher.class.getDeclaredField("runningWorkers$volatile"));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Declared after the static block; this is valid only because that block uses the offset field
     * and not this updater.
     */
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
    public static final long runningWorkersOffset;
}
