package unnamed;

public final class CoroutineEmptyContext implements Context2, ContextKey {
    public static final CoroutineEmptyContext INSTANCE = new CoroutineEmptyContext();

    @Override
    public final Object fold(Object obj, FoldOperation foldOperation) {
        return foldOperation.invoke(obj, this);
    }

    @Override
    public final ContextElement plus(ContextElement contextElement) {
        // Adding the empty context changes nothing, so this instance is returned; any other
        // element is folded with this as the starting value.
        if (contextElement == EmptyContext.INSTANCE) {
            return this;
        }
        return (ContextElement) contextElement.fold(this, new CombineOperation(2));
    }

    @Override
    public final ContextKey getKey() {
        // The instance serves as its own key.
        return this;
    }

    @Override
    public final Context2 get(ContextKey contextKey) {
        return ElementSupport.get(this, contextKey);
    }

    @Override
    public final ContextElement minusKey(ContextKey contextKey) {
        return ElementSupport.minusKey(this, contextKey);
    }
}
