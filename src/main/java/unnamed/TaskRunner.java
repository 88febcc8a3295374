/*
 * Accepts RunnableTask objects through post, and implementations choose when they run.
 */
package unnamed;

/** Runs posted tasks. */
public interface TaskRunner {
    void post(RunnableTask task);
}
