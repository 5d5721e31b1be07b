package unnamed;

/** Completes source with the initialized app, on the plugin's pool. */
public final class AppInitRunnable implements Runnable {
    public final CoreApp app;
    public final ResultSource source;
    public final CorePlugin plugin;

    public AppInitRunnable(CoreApp app, ResultSource source, CorePlugin plugin) {
        this.app = app;
        this.source = source;
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        this.source.setResult(this.app);
    }
}
