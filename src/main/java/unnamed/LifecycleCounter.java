package unnamed;

/** Counts resumed and started items; DispatchTask kind 24 sends pause and stop to registry. */
public final class LifecycleCounter {
    public LifecycleTracker registry;
    public int resumedCount;
    public int startedCount;
    public boolean paused;
    public boolean stopped;
}
