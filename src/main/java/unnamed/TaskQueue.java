package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/** A first-in first-out task queue that is safe across threads. */
public final class TaskQueue extends ConcurrentLinkedQueue<Runnable> {
}
