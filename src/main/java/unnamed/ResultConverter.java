/*
 * An Executor that runs each command synchronously on the calling thread, so exceptions reach the
 * caller.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Runs a conversion at once on the thread that completed the task. */
public final class ResultConverter implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
