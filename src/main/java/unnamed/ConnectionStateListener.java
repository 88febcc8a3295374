/*
 * A listener with a single callback that takes no arguments, so implementers read the current
 * state themselves.
 */
package unnamed;

/** Told whenever the connection service starts, fails to start or stops. */
public interface ConnectionStateListener {
    void onStateChanged();
}
