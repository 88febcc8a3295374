package unnamed;

/** A context: a set of elements, each found by its key. */
public interface ContextElement {
    Object fold(Object initial, FoldOperation operation);

    ContextElement plus(ContextElement context);

    Context2 get(ContextKey key);

    ContextElement minusKey(ContextKey key);
}
