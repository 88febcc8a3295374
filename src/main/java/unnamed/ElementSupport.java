package unnamed;

/** get and minusKey of a single element. */
public final class ElementSupport {
    private ElementSupport() {
    }

    public static Context2 get(Context2 element, ContextKey key) {
        return element.getKey() == key ? element : null;
    }

    public static ContextElement minusKey(Context2 element, ContextKey key) {
        return element.getKey() == key ? EmptyContext.INSTANCE : element;
    }
}
