/*
 * An action with no arguments and no result, run by calling perform.
 */
package unnamed;

/** Something to do. */
public interface Action {
    void perform();
}
