package unnamed;

/** An element of a context; on its own it is a context of one element. */
public interface Context2 extends ContextElement {
    ContextKey getKey();
}
