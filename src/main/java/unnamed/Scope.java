package unnamed;

/** Handed to a ContinuationCallback by its caller. */
public interface Scope {
}
