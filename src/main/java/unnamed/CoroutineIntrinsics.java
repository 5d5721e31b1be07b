package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CoroutineIntrinsics {
    /**
     * Suspends the calling coroutine: returns the COROUTINE_SUSPENDED marker, and the continuation
     * waits until whoever holds it resumes it.
     */
    public static Object suspended(Object value, Continuation<?> continuation) {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
