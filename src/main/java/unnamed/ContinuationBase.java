/*
 * Base for suspended computations linked in a chain through completion; invokeSuspend resumes each
 * one with the result it is given.
 */
package unnamed;

/** A suspended computation's state, resumed through invokeSuspend; completion is its caller's. */
public abstract class ContinuationBase {
    public final ContinuationBase completion;

    public ContinuationBase(ContinuationBase completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
