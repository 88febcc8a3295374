/*
 * Builds coroutine contexts as a left-leaning chain of Combined nodes. Each node holds the context
 * before it and one element. Adding a context folds its elements in: each element first removes
 * any element with the same key, then goes on the end. get searches from the newest element
 * backwards, and minusKey rebuilds only the part of the chain that changes.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Kind 2 adds an element to a context while folding: an element with the same key is replaced,
 * and the rest are kept in order.
 */
public final class CombineOperation implements Function2 {
    public final int kind;

    public CombineOperation(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object accumulated, Object element) {
        CoroutineContext.Element added = (CoroutineContext.Element) element;
        // Example: folding B into a context of A alone, where the keys differ, leaves A, which
        // gives Combined(A, B); folding an element with A's key into A leaves the empty context,
        // so the new element stands alone.
        CoroutineContext rest = ((CoroutineContext) accumulated).minusKey(added.getKey());
        return rest == EmptyCoroutineContext.INSTANCE ? added : new Combined(rest, added);
    }

    /** A context of two or more elements: the ones before, then the last added. */
    public static final class Combined implements CoroutineContext {
        public final CoroutineContext left;
        public final CoroutineContext.Element element;

        public Combined(CoroutineContext left, CoroutineContext.Element element) {
            this.left = left;
            this.element = element;
        }

        @Override
        public Object fold(Object initial, Function2 operation) {
            // Folds the left side first, so the operation sees the elements from oldest to newest.
            return operation.invoke(left.fold(initial, operation), element);
        }

        @Override
        public CoroutineContext plus(CoroutineContext context) {
            return context == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) context.fold(this, new CombineOperation(2));
        }

        @Override
        public CoroutineContext.Element get(CoroutineContext.Key key) {
            // By the Element contract, element.get returns the element itself when its key
            // matches, and null otherwise.
            CoroutineContext.Element found = element.get(key);
            return found != null ? found : left.get(key);
        }

        @Override
        public CoroutineContext minusKey(CoroutineContext.Key key) {
            // When the last element has the key, dropping it leaves just left; a chain built
            // through plus holds each key only once.
            if (element.get(key) != null) {
                return left;
            }
            CoroutineContext newLeft = left.minusKey(key);
            // An unchanged left means the key was absent, so the same node is returned, which
            // keeps this identity check working one level up.
            if (newLeft == left) {
                return this;
            }
            // If the left side has become empty, only the last element remains.
            return newLeft == EmptyCoroutineContext.INSTANCE ? element : new Combined(newLeft, element);
        }
    }
}
