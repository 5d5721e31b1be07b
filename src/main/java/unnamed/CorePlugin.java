package unnamed;

/** The Firebase core plugin an app is started for. */
public final class CorePlugin {
}
