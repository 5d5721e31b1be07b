/*
 * Holds the locals that a suspended owner.process call needs across resumption. invokeSuspend
 * stores the resumed value, sets the sign bit of resumeState and calls process again with null, 0,
 * null and this continuation, so process recovers its progress from these fields rather than from
 * its arguments.
 */
package unnamed;

import java.util.List;

/** Coroutine state for the owner's suspending chunk processing. */
public final class ChunkContinuation extends ResumableBase {
    public final ChunkOwner owner;

    public ChunkNode currentNode;
    public ResultHolder currentCall;
    public List results;
    public List items;
    public ChunkNode nextNode;
    public int count;
    public int index;

    /** Resumes the suspended call on the owner. */
    @Override
    public final Object invokeSuspend(Object value) {
        resumeValue = value;
        resumeState |= Integer.MIN_VALUE;
        return owner.process(null, 0, null, this);
    }

    public ChunkContinuation(ChunkOwner owner, kotlin.coroutines.Continuation<Object> parent) {
        super(parent);
        this.owner = owner;
    }

    public Object resumeValue;
    public int resumeState;
}
