/*
 * Two task continuations in one class, chosen by kind. Kind 1 takes an installation id, sends it
 * in a request bundle through the helper's TaskClient, and lets Checks turn the reply into the
 * token. Any other kind shuts down the executor and returns a task that is already completed with
 * the result.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.ExecutorService;

/**
 * The steps of the installation-id token path: step 1 sends the token request with the
 * installation id, step 0 shuts down the executor the chain ran on and passes the token on.
 */
public final class ContinuationStep {
    public final BiometricMigrationHelper helper;
    public final ExecutorService executor;
    public final int kind;

    public ContinuationStep(BiometricMigrationHelper helper, ExecutorService executor, int kind) {
        this.helper = helper;
        this.executor = executor;
        this.kind = kind;
    }

    public TaskResult then(Object result) {
        if (kind == 1) {
            // helper.callback must hold a TaskClient here, or the cast throws ClassCastException.
            TaskClient client = (TaskClient) helper.callback;
            Bundle request = new Bundle();
            request.putString("installation_id", (String) result);
            return client.sendRequest(VersionInfo.idFor(client.contextHolder), request, true)
                    .continueWith(new ResultConverter(), new Checks(23, client));
        }
        // shutdown lets queued work finish but accepts no new work, so this step must come last on
        // that executor.
        executor.shutdown();
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(result);
        return source.getTask();
    }
}
