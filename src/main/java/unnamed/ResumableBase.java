package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * A Kotlin continuation: resuming it runs invokeSuspend, and what that returns (unless it
 * suspends again) resumes the completion.
 */
public abstract class ResumableBase extends ContinuationImpl {
    public ResumableBase(Continuation<Object> completion) {
        super(completion);
    }
}
