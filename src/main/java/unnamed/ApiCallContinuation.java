package unnamed;

/** Wrapper that lets the compiler call back into the coroutine. */
public final class ApiCallContinuation extends ResumableBase {

    public final HttpPlatformListener owner;
    public Object resumeValue;
    public int resumeState;

    public ApiCallContinuation(HttpPlatformListener owner, ResumableBase uCont) {
        super(uCont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resumeValue = result;
        // Only the sign bit is set. The lower bits of resumeState stay for awaitCreating to read.
        this.resumeState |= Integer.MIN_VALUE;
        return owner.awaitCreating(this);
    }
}
