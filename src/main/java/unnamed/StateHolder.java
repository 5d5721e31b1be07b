/*
 * Holds a CreationStatus that starts as PENDING and changes through atomic compare-and-set.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class StateHolder {
    /**
     * The updater finds the field reflectively, so status must stay volatile and keep exactly this
     * name.
     */
    public static final AtomicReferenceFieldUpdater<StateHolder, CreationStatus> statusUpdater =
            AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, CreationStatus.class, "status");

    public volatile CreationStatus status = CreationStatus.PENDING;

    /**
     * If two threads race on the same transition, only one of them gets true.
     */
    public final boolean compareAndSetStatus(CreationStatus expected, CreationStatus next) {
        return statusUpdater.compareAndSet(this, expected, next);
    }
}
