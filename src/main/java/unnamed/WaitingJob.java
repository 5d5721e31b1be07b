package unnamed;

/** A job of a scope that waits for a signal; resume delivers it. */
public abstract class WaitingJob {
    public final Scope scope;
    public final boolean active;

    public WaitingJob(Scope scope, boolean active) {
        this.scope = scope;
        this.active = active;
    }

    public abstract void resume(Object signal);
}
