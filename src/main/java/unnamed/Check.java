/*
 * Throws IllegalStateException with the given message, so fail never returns normally.
 */
package unnamed;

public final class Check {
    private Check() {
    }

    /** A failed state check. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
