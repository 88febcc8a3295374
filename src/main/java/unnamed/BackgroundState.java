/*
 * Ties a channel call that enables background connection to the service's state reports. A caller
 * stores the call's result and a timeout task here. onStateChanged settles the stored result with
 * the current service state and cancels the timeout, which keeps the two from both answering.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.dranovan.chat.MainActivity;

/**
 * State of the background-connection channel: whether the activity is resumed, and the pending
 * "setEnabled" answer that the service's report or the timeout settles.
 */
public final class BackgroundState implements ConnectionStateListener {
    public final MainActivity activity;
    /**
     * Uses the main looper, so removeCallbacks finds a timeout that was posted to this same
     * handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean resumed;
    public ChannelResult pendingResult;
    public TimeoutTask timeoutTask;

    public BackgroundState(MainActivity activity) {
        this.activity = activity;
    }

    /** Answers the pending start, if any, with the current state and drops its timeout. */
    @Override
    public void onStateChanged() {
        // Takes the pending result and clears it before anything else, so a second report cannot
        // answer the same call twice.
        ChannelResult result = pendingResult;
        pendingResult = null;
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        // When nothing is pending, a report only cancels a leftover timeout.
        if (result != null) {
            result.success(ServiceStatus.currentState());
        }
    }
}
