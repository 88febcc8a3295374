/*
 * Receives the finished task so the listener can read its outcome.
 */
package unnamed;

/** Told when a task completes. */
public interface CompletionListener {
    void onComplete(TaskResult task);
}
