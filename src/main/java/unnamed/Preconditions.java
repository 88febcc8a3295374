/*
 * Throws NullPointerException for a null reference, and otherwise hands the same reference back
 * for inline use.
 */
package unnamed;

public final class Preconditions {
    private Preconditions() {
    }

    public static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
