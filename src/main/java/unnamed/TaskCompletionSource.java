/*
 * Each setter completes the one owned TaskResult in its own way; a second call to any setter
 * throws IllegalStateException from the task.
 */
package unnamed;

/** Completes the task it owns, once. */
public final class TaskCompletionSource {
    private final TaskResult task = new TaskResult();

    public TaskResult getTask() {
        return task;
    }

    public void setResult(Object result) {
        task.complete(result, null, false);
    }

    public void setException(Exception exception) {
        task.complete(null, exception, false);
    }

    public void setCanceled() {
        task.complete(null, null, true);
    }
}
