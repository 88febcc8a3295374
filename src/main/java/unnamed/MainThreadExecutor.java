/*
 * Runs each posted task on the Android main thread by queueing it on a Handler bound to the main
 * looper.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor implements TaskRunner {
    public final Handler handler;

    public MainThreadExecutor() {
        Looper mainLooper = Looper.getMainLooper();
        // From API 28 an asynchronous handler is used, so posted tasks are not held back by
        // message-queue synchronization barriers.
        handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(mainLooper) : new Handler(mainLooper);
    }

    @Override
    public final void post(RunnableTask task) {
        handler.post(task);
    }
}
