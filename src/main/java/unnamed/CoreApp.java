package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** An initialized app, registered under its name. */
public final class CoreApp {
    public static final Map<String, CoreApp> apps = new HashMap<>();

    public final String name;
    public final AppOptions options;
    public final Context context;

    public CoreApp(String name, AppOptions options, Context context) {
        this.name = name;
        this.options = options;
        this.context = context;
    }

    /** Registers the app named name with options; a second app of the same name is refused. */
    public static CoreApp initialize(AppOptions options, Context context, String name) {
        synchronized (apps) {
            if (apps.containsKey(name)) {
                throw new IllegalStateException("App named " + name + " already exists");
            }
            CoreApp app = new CoreApp(name, options, context);
            apps.put(name, app);
            return app;
        }
    }
}
