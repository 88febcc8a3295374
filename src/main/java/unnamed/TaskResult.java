/*
 * complete is the only writer: it stores the outcome once under the lock and then runs the
 * listeners queued so far. addOnCompleteListener queues a listener, or, once the task is complete,
 * hands it straight to the executor. onSuccessTask and continueWith each return a new task that a
 * fresh TaskCompletionSource completes when this task's listener fires.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** The outcome of asynchronous work, completed once through a TaskCompletionSource. */
public class TaskResult {
    private final List<Runnable> pendingListeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;
    private boolean canceled;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        // A null result still counts as success; only cancellation or an exception makes the task
        // fail.
        return complete && !canceled && exception == null;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** A canceled task is unsuccessful and carries no exception. */
    public synchronized boolean isCanceled() {
        return canceled;
    }

    final void complete(Object value, Exception failure, boolean cancel) {
        List<Runnable> listeners;
        synchronized (this) {
            if (complete) {
                // Completing twice throws, so the first outcome is never replaced.
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = failure;
            canceled = cancel;
            // Listeners are copied under the lock but run outside it, so a listener that adds
            // another listener or reads this task never touches the list being iterated.
            listeners = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /** Runs the listener on the executor once the task completes (at once if it already has). */
    public TaskResult addOnCompleteListener(Executor executor, CompletionListener listener) {
        Runnable call = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (this) {
            // Checking and queuing under one lock means a listener that races complete is either
            // copied there or run here, and never dropped.
            if (!complete) {
                pendingListeners.add(call);
                return this;
            }
        }
        call.run();
        return this;
    }

    /** On success, continues with the task that the step makes from the result. */
    public TaskResult onSuccessTask(Executor executor, ContinuationStep step) {
        TaskCompletionSource next = new TaskCompletionSource();
        addOnCompleteListener(executor, task -> {
            if (!task.isSuccessful()) {
                failInto(task, next);
                return;
            }
            try {
                // Runnable::run forwards the step task's outcome on whichever thread completes it;
                // a step that throws, or that returns null, fails next through the catch.
                step.then(task.getResult()).addOnCompleteListener(Runnable::run, stepTask -> {
                    if (stepTask.isSuccessful()) {
                        next.setResult(stepTask.getResult());
                    } else {
                        failInto(stepTask, next);
                    }
                });
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.getTask();
    }

    /** Whatever the outcome, continues with the value that the continuation makes from this task. */
    public TaskResult continueWith(Executor executor, Checks continuation) {
        TaskCompletionSource next = new TaskCompletionSource();
        addOnCompleteListener(executor, task -> {
            try {
                // The continuation runs even after failure or cancellation; its value becomes
                // next's result, and its exception becomes next's exception.
                next.setResult(continuation.then(task));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.getTask();
    }

    private static void failInto(TaskResult failed, TaskCompletionSource next) {
        if (failed.isCanceled()) {
            next.setCanceled();
        } else {
            next.setException(failed.getException());
        }
    }
}
