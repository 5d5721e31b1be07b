package unnamed;

/**
 * A platform channel: handler answers the calls that come in on it, and sendResult sends a print
 * job's outcome out on it.
 */
public abstract class MethodCall {
    public IndexedCallback handler;

    /** Sends whether the job completed, and the error text or null. */
    public abstract void sendResult(PrintJobHolder job, boolean completed, String error);
}
