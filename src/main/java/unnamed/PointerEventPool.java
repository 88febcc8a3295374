/*
 * Keeps events in a LongSparseArray keyed by long id, beside a PriorityQueue of ids that yields
 * the smallest id first; the constructor sets only the queue's starting capacity.
 */
package unnamed;

import android.util.LongSparseArray;

import java.util.PriorityQueue;

/** Copies of tracked motion events by id, shared by every MotionEventPacker. */
public final class PointerEventPool {
    public static PointerEventPool instance;
    public final LongSparseArray<Object> events = new LongSparseArray<>();
    public final PriorityQueue<Long> pending;

    public PointerEventPool(int initialCapacity) {
        this.pending = new PriorityQueue<>(initialCapacity);
    }
}
