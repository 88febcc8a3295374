/*
 * A checked exception that carries only a message, with no cause.
 */
package unnamed;

/** An upload request could not be encoded. */
public final class TransportException extends Exception {
    public TransportException(String message) {
        super(message);
    }
}
