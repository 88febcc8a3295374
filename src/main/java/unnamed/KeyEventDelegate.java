/*
 * A callback given a single flag that says whether the UI consumed a key event.
 */
package unnamed;

/** Told whether the UI handled a key event. */
public interface KeyEventDelegate {
    void onHandled(boolean handled);
}
