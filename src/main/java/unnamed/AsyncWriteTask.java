package unnamed;

/** A named task that its runner calls through runOnce() until it returns -1. */
public abstract class AsyncWriteTask {
    public final String name;
    public final boolean cancelable;

    public AsyncWriteTask(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    /** Runs the task once; 0 asks for another run at once, -1 says it is done. */
    public abstract long runOnce();
}
