package unnamed;

/**
 * Kind 2 adds an element to a context while folding: an element with the same key is replaced,
 * and the rest are kept in order.
 */
public final class CombineOperation implements FoldOperation {
    public final int kind;

    public CombineOperation(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object accumulated, Object element) {
        Context2 added = (Context2) element;
        ContextElement rest = ((ContextElement) accumulated).minusKey(added.getKey());
        return rest == EmptyContext.INSTANCE ? added : new Combined(rest, added);
    }

    /** A context of two or more elements: the ones before, then the last added. */
    public static final class Combined implements ContextElement {
        public final ContextElement left;
        public final Context2 element;

        public Combined(ContextElement left, Context2 element) {
            this.left = left;
            this.element = element;
        }

        @Override
        public Object fold(Object initial, FoldOperation operation) {
            return operation.invoke(left.fold(initial, operation), element);
        }

        @Override
        public ContextElement plus(ContextElement context) {
            return context == EmptyContext.INSTANCE ? this : (ContextElement) context.fold(this, new CombineOperation(2));
        }

        @Override
        public Context2 get(ContextKey key) {
            Context2 found = element.get(key);
            return found != null ? found : left.get(key);
        }

        @Override
        public ContextElement minusKey(ContextKey key) {
            if (element.get(key) != null) {
                return left;
            }
            ContextElement newLeft = left.minusKey(key);
            if (newLeft == left) {
                return this;
            }
            return newLeft == EmptyContext.INSTANCE ? element : new Combined(newLeft, element);
        }
    }
}
