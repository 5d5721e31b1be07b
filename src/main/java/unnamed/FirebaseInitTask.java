/*
 * Runnable that does one of two jobs, chosen by the mode its constructor sets: mode 0 initializes
 * a Firebase app from plugin options and completes a result source, and mode 1 starts a payment
 * through a bridge. The five generic fields hold different objects in each mode, so run casts them
 * back according to mode. Each constructor sets the mode that matches the objects it stores.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.util.concurrent.CountDownLatch;

public final class FirebaseInitTask implements Runnable {
    /**
     * Chooses the branch in run; the constructor taking a SmartPosBridge sets 1 and the one taking
     * a Context sets 0.
     */
    public final int mode;
    /**
     * Per mode: primary is the bridge or the Context, secondary the amount or the app name,
     * tertiary resNum or the options, quaternary the result holder or the result source, and sync
     * the latch or the plugin.
     */
    public final Object primary;
    public final Object tertiary;
    public final String secondary;
    public final Object quaternary;
    public final Object sync;

    public FirebaseInitTask(SmartPosBridge bridge, String amount, String resNum, ResultHolder resultHolder,
                            CountDownLatch latch) {
        this.mode = 1;
        this.primary = bridge;
        this.secondary = amount;
        this.tertiary = resNum;
        this.quaternary = resultHolder;
        this.sync = latch;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // Initializes an app from the plugin options and completes the result source
                Context context = (Context) primary;
                PluginOptions options = (PluginOptions) tertiary;
                ResultSource result = (ResultSource) quaternary;
                CorePlugin plugin = (CorePlugin) sync;
                String appName = secondary;
                try {
                    // A missing context is reported with this message; like every exception in
                    // this block, it is caught below and passed to result.setException.
                    if (context == null) {
                        throw new IllegalStateException(
                                "FlutterFirebaseCorePlugin is not attached to an engine");
                    }
                    String apiKey = options.apiKey;
                    Checks.checkNotEmpty(apiKey, "ApiKey must be set.");

                    String applicationId = options.applicationId;
                    Checks.checkNotEmpty(applicationId, "ApplicationId must be set.");

                    String databaseUrl = options.databaseUrl;
                    String storageBucket = options.storageBucket;
                    String measurementId = options.measurementId;

                    String projectId = options.projectId;
                    String messagingSenderId = options.messagingSenderId;

                    AppOptions appOptions =
                            new AppOptions(
                                    applicationId,
                                    apiKey,
                                    databaseUrl,
                                    messagingSenderId,
                                    storageBucket,
                                    projectId,
                                    null,
                                    measurementId);

                    // Looper.prepare throws when the calling thread already has a looper; the
                    // catch ignores that, so threads with and without a looper both continue.
                    try {
                        Looper.prepare();
                    } catch (Exception e) {
                        // A looper may already exist for this thread.
                    }

                    String customAuthDomain = options.customAuthDomain;
                    // The custom auth domain is stored under the app name before initialize runs,
                    // so it is already in the shared map when the app is created.
                    if (customAuthDomain != null) {
                        FlutterFirebasePlugin.customAuthDomain.put(appName, customAuthDomain);
                    }
                    CoreApp app = CoreApp.initialize(appOptions, context, appName);
                    ResultSource taskSource = new ResultSource();

                    FlutterFirebasePlugin.cachedThreadPool.execute(
                            new AppInitRunnable(app, taskSource, plugin));

                    // Blocks this thread until the runnable on the pool completes taskSource's
                    // task, then forwards its value; if the await throws, the catch below routes
                    // the exception to result.
                    Object res = TaskResults.await(taskSource.task);
                    result.setResult(res);
                } catch (Exception exception) {
                    result.setException(exception);
                }
                break;
            }

            case 1: {
                SmartPosBridge bridge = (SmartPosBridge) primary;
                String amount = secondary;
                String resNum = (String) tertiary;
                ResultHolder resultHolder = (ResultHolder) quaternary;
                CountDownLatch latch = (CountDownLatch) sync;

                // run does not wait on the latch itself; it only hands the latch and resultHolder,
                // wrapped in callbacks, to startPayment.
                bridge.startPayment(amount, resNum, new PaymentCallback(0, new HolderLatchCallback(
                        resultHolder, latch, 1)));
                break;
            }
        }
    }

    public FirebaseInitTask(Context context, PluginOptions options, String appName,
                            ResultSource result, CorePlugin plugin) {
        this.mode = 0;
        this.primary = context;
        this.tertiary = options;
        this.secondary = appName;
        this.quaternary = result;
        this.sync = plugin;
    }
}
