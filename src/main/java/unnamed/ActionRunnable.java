/*
 * Adapts an Action to Runnable: run calls action.perform() exactly once, whatever value mode
 * holds.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final int mode;

    public final Action action;

    public ActionRunnable(Action action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                action.perform();
                return;
            default:
                action.perform();
        }
    }
}
