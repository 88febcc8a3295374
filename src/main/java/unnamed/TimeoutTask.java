/*
 * When run, it calls onStateChanged on the BackgroundState given at construction; the kind value
 * is kept alongside it.
 */
package unnamed;

/** Settles a pending background start that nothing answered in time. */
public final class TimeoutTask implements Runnable {
    public final int kind;
    public final BackgroundState state;

    public TimeoutTask(int kind, BackgroundState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public void run() {
        state.onStateChanged();
    }
}
