/*
 * Runs as a task continuation after a request to the messaging service. A failed task rethrows its
 * cancellation or its exception. A successful task must carry a Bundle that holds a token string.
 */
package unnamed;

import android.os.Bundle;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/** Kind 23: turns the messaging service's reply into the token, or fails with its error. */
public final class Checks {
    public final int kind;
    public final TaskClient client;

    public Checks(int kind, TaskClient client) {
        this.kind = kind;
        this.client = client;
    }

    public Object then(TaskResult task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.isCanceled() ? new CancellationException("Task was canceled") : task.getException();
        }
        Bundle reply = (Bundle) task.getResult();
        // A null reply and a reply without a token both go on to fail.
        String token = reply == null ? null : reply.getString("token");
        if (token == null) {
            // The reply's error string becomes the IOException message; when the reply is null or
            // has no error, the message is SERVICE_NOT_AVAILABLE.
            throw new IOException(reply == null ? "SERVICE_NOT_AVAILABLE" : reply.getString("error", "SERVICE_NOT_AVAILABLE"));
        }
        return token;
    }
}
