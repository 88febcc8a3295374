package unnamed;

/** The key an element is found by in a context. */
public interface ContextKey {
}
