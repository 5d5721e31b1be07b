// Stand-in for the Firebase core Flutter plugin's shared state: the custom auth domain recorded
// per app name, and the thread pool the plugin runs its tasks on.
package io.flutter.plugins.firebase.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FlutterFirebasePlugin {
    public static final Map<String, String> customAuthDomain = new HashMap<>();
    public static final Executor cachedThreadPool = Executors.newCachedThreadPool();
}
