/*
 * Lets a sequence be iterated only once: the first iterator call atomically takes the source, and
 * any later or racing call finds null and fails.
 */
package unnamed;

import java.util.Iterator;
import kotlin.sequences.Sequence;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements Sequence {
    public final AtomicReference sequence;

    public OnceSequence(Sequence sequenceSource) {
        this.sequence = new AtomicReference<>(sequenceSource);
    }

    @Override
    public final Iterator iterator() {
        // getAndSet ensures two threads can never both obtain the source.
        Sequence source = (Sequence) this.sequence.getAndSet(null);
        if (source != null) {
            return source.iterator();
        }
        Check.fail("This sequence can be consumed only once.");
        return null;
    }
}
