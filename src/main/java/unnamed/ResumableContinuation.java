/*
 * Continuation holding the result, a state label and related objects for a suspended call.
 * invokeSuspend stores the result, sets the sign bit of label while keeping its lower bits, and
 * hands itself to CoroutineIntrinsics.suspended.
 */
package unnamed;

public final class ResumableContinuation extends ResumableBase {
    public Object result;
    public int label;
    public ContinuationCallback callback;
    public ResultHolder owner;

    public ResumableContinuation(kotlin.coroutines.Continuation<Object> parent) {
        super(parent);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.label |= Integer.MIN_VALUE;
        return CoroutineIntrinsics.suspended(null, this);
    }
}
