package unnamed;

/**
 * The tasks a StatusBarController (scope form) launches: kind 14 is its work, kind 5 the cleanup
 * that dispose launches. Both call the controller's ScopeOwner, held in its listeners field.
 */
public final class ScopedTask implements Runnable {
    public final StatusBarController controller;
    public final int kind;

    /** continuation is the slot of a task resumed from another; callers pass null. */
    public ScopedTask(StatusBarController controller, Object continuation, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ScopeOwner owner = (ScopeOwner) this.controller.listeners;
        switch (this.kind) {
            case 14:
                // The launch held lock, so this waits until the job is assigned; a dispose that
                // came first means there is no work left to do.
                synchronized (this.controller.lock) {
                    if (this.controller.disposed) {
                        return;
                    }
                }
                owner.work();
                return;
            default:
                owner.cleanUp();
                return;
        }
    }
}
