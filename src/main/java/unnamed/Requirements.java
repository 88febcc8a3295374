/*
 * Raises IllegalArgumentException with the given message, so fail never returns normally.
 */
package unnamed;

public final class Requirements {
    private Requirements() {
    }

    /** A failed argument requirement. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
