/*
 * Kotlin Continuation extended with Scope-aware result handling, interception returning a Handle,
 * and plain success callbacks.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ContinuationCallback extends Continuation {
    void onResult(Object obj, Scope scope);

    Handle intercept(Object obj, Scope scope);

    void onSuccess(Object obj);
}
