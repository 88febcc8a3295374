/*
 * One method, invoke, takes a receiver and a continuation and returns an Object.
 */
package unnamed;

/** The body of a suspending function, entered again with its continuation. */
public interface SuspendBody {
    Object invoke(Object receiver, SuspendContinuation continuation);
}
