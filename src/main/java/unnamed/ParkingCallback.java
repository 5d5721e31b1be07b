/*
 * Job that, when resumed, wakes the thread parked with LockSupport that it was built for.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ParkingCallback extends WaitingJob {
    public final Thread waiter;
    public final Completion completion;

    public ParkingCallback(Scope scope, Thread waiter, Completion completion) {
        super(scope, true);
        this.waiter = waiter;
        this.completion = completion;
    }

    @Override
    public final void resume(Object signal) {
        Thread currentThread = Thread.currentThread();
        Thread targetThread = this.waiter;
        // Unparking is skipped when resume runs on the waiter thread itself, since a thread
        // running this code is not parked.
        if (!ObjectUtils.equal(currentThread, targetThread)) {
            LockSupport.unpark(targetThread);
        }
    }
}
