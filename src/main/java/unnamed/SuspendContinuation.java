/*
 * Continuation frame for SuspendBody's suspending invoke: on resume it saves the value in data,
 * sets label's top bit, and re-enters owner.invoke with itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public final SuspendBody owner;
    public SuspendBody caller;
    public Object data;
    public int label;

    public SuspendContinuation(SuspendBody suspendBody, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = suspendBody;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.data = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
