/*
 * A single getter that returns a TaskResult.
 */
package unnamed;

/** Something that gives a task. */
public interface TaskSource {
    TaskResult getTask();
}
