/*
 * Gets the UI's raw reply object for a key event, and the implementer interprets it.
 */
package unnamed;

/** Receives the UI's reply to a key event. */
public interface KeyEventListener {
    void onKeyEventHandled(Object reply);
}
