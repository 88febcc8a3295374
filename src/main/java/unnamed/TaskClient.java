/*
 * Adds the sender id and the installation-id flag to the caller's Bundle, gets an answer from
 * PlatformMessagingService, and returns a task already completed with that answer.
 */
package unnamed;

import android.os.Bundle;

/** Sends token requests to the platform messaging service. */
public final class TaskClient {
    public final ContextHolder contextHolder;

    public TaskClient(ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }

    public TaskResult sendRequest(String senderId, Bundle request, boolean installationIdEnabled) {
        // The Bundle is changed in place, so the caller sees both added keys.
        request.putString("sender", senderId);
        request.putBoolean("installation_id_enabled", installationIdEnabled);
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(PlatformMessagingService.answer(request));
        return source.getTask();
    }
}
