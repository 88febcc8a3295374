/*
 * An authentication callback with one path for the result and one for a failure with its
 * exception.
 */
package unnamed;

/** The outcome of an authentication. */
public interface Listener {
    void onSuccess(Object result);

    void onFailure(Exception e);
}
