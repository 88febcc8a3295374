package unnamed;

/** The context with no elements. */
public final class EmptyContext implements ContextElement {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public Object fold(Object initial, FoldOperation operation) {
        return initial;
    }

    @Override
    public ContextElement plus(ContextElement context) {
        return context;
    }

    @Override
    public Context2 get(ContextKey key) {
        return null;
    }

    @Override
    public ContextElement minusKey(ContextKey key) {
        return this;
    }
}
