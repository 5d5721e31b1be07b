/*
 * Exercises several small runtime pieces under Robolectric. StatusBarController is used in three
 * constructor forms: styling the system bars of a HostActivity window, holding a value that
 * notifies listeners through an executor, and wrapping work in a disposable TaskScope. The file
 * also covers scope cancellation through MultiTaskRunnable, the field registration that
 * SevenFieldEncoder performs, Firebase app start through FirebaseInitTask, and a few text
 * builders. Executors are backed by lists, so each test decides when queued work runs and can
 * check state before and after it.
 */
package unnamed;

import static android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
import static android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Window;
import android.view.WindowInsetsController;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChromeEncoderFirebaseTest {
    /**
     * Mask of both light-bar appearance flags, used to read only those bits of the window's system
     * bar appearance.
     */
    private static final int LIGHT_BARS = APPEARANCE_LIGHT_STATUS_BARS | APPEARANCE_LIGHT_NAVIGATION_BARS;

    @Test
    public void darkIconsMakeLightBarsAndRestoreAppliesTheSavedStyleAgain() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Results sent to this channel are discarded, because the test checks only the window.
        MethodCall channel = new MethodCall() {
            @Override
            public void sendResult(PrintJobHolder job, boolean completed, String error) {
            }
        };
        StatusBarController controller = new StatusBarController(activity, channel, activity);
        SystemChromeStyle style = new SystemChromeStyle();
        style.statusBarIconBrightness = Brightness.DARK;
        style.navigationBarIconBrightness = Brightness.LIGHT;
        // Dark status icons set the light-status flag and light navigation icons leave the
        // light-navigation flag clear, so the masked value equals APPEARANCE_LIGHT_STATUS_BARS
        // alone.
        controller.applyStyle(style);
        Window window = activity.getWindow();
        WindowInsetsController insets = window.getInsetsController();
        assertEquals(APPEARANCE_LIGHT_STATUS_BARS, insets.getSystemBarsAppearance() & LIGHT_BARS);

        // Setting both flags by hand moves the window away from the saved style, so restoreUiState
        // must clear the navigation flag again.
        insets.setSystemBarsAppearance(LIGHT_BARS, LIGHT_BARS);
        controller.restoreUiState();
        assertEquals(APPEARANCE_LIGHT_STATUS_BARS, insets.getSystemBarsAppearance() & LIGHT_BARS);
        assertEquals(1280, window.getDecorView().getSystemUiVisibility());
    }

    @Test
    public void aListenerAddedAgainGetsTheCurrentValueOnlyOnceOnItsExecutor() {
        StatusBarController controller = new StatusBarController("v1");
        List<Runnable> queued = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        ValueListener listener = values::add;
        // Adding the same listener a second time must not produce a second delivery. Nothing is
        // delivered until the queued runnables run, which is why values is still empty here.
        controller.addListener(queued::add, listener);
        controller.addListener(queued::add, listener);
        assertTrue(values.isEmpty());
        queued.forEach(Runnable::run);
        assertEquals(Arrays.asList("v1"), values);
    }

    @Test
    public void workRunsInTheScopeAndOnlyTheFirstDisposeCleansUp() {
        List<String> calls = new ArrayList<>();
        ScopeOwner owner = new ScopeOwner() {
            @Override
            public void work() {
                calls.add("work");
            }

            @Override
            public void cleanUp() {
                calls.add("cleanUp");
            }
        };
        List<Runnable> queued = new ArrayList<>();
        StatusBarController running = new StatusBarController(new TaskScope(queued::add), owner);
        // The constructor queues the work; running the first queued runnable performs it before
        // any dispose.
        queued.remove(0).run();
        running.dispose();
        // The second dispose must not add another cleanUp.
        running.dispose();
        queued.forEach(Runnable::run);
        assertEquals(Arrays.asList("work", "cleanUp"), calls);

        // Disposed before its work ran: the work is cancelled, the cleanup still runs.
        queued.clear();
        calls.clear();
        new StatusBarController(new TaskScope(queued::add), owner).dispose();
        queued.forEach(Runnable::run);
        assertEquals(Arrays.asList("cleanUp"), calls);
    }

    @Test
    public void cancellingBothScopesStopsTheirLaunchedJobs() {
        List<Runnable> queued = new ArrayList<>();
        AtomicInteger runs = new AtomicInteger();
        ResultHolder first = new ResultHolder();
        ResultHolder second = new ResultHolder();
        first.value = new TaskScope(queued::add);
        second.value = new TaskScope(queued::add);
        // Each scope gets one queued job that would count a run if it ever executed.
        Launcher.launch((TaskScope) first.value, null, runs::incrementAndGet, 3);
        Launcher.launch((TaskScope) second.value, null, runs::incrementAndGet, 3);
        // Kind 14 with the two holders cancels both scopes, so the queued jobs do nothing when run
        // and the counter stays at 0.
        new MultiTaskRunnable(14, first, second).run();
        queued.forEach(Runnable::run);
        assertEquals(0, runs.get());
    }

    @Test
    public void loadingAnEncoderRegistersItsFieldsOneToNInOrder() {
        // The registry is static and shared with other tests, so the count is taken before loading
        // and only the seven entries appended after it are checked. For example, if before is 0,
        // subList(0, 7) must give the numbers 1 to 7.
        int before = EncoderRegistry.fields.getOrDefault(EncodedMessage.class, new ArrayList<>()).size();
        // Reading INSTANCE loads the encoder class, and the test expects that load to append seven
        // fields for EncodedMessage.
        assertTrue(SevenFieldEncoder.INSTANCE != null);
        List<Integer> numbers = new ArrayList<>();
        for (ValueEncoder field : EncoderRegistry.fields.get(EncodedMessage.class).subList(before, before + 7)) {
            numbers.add(field.number);
        }
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), numbers);
        assertEquals(before + 7, EncoderRegistry.fields.get(EncodedMessage.class).size());
    }

    @Test
    public void firebaseStartsANamedAppOnceAndRejectsAnEmptyApiKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PluginOptions options = new PluginOptions();
        options.apiKey = "key";
        options.applicationId = "1:1:android:1";
        options.customAuthDomain = "auth.example";
        // Starting the app under the name shop stores customAuthDomain in the plugin's static map,
        // keyed by that name.
        CoreApp app = (CoreApp) startApp(context, options, "shop");
        assertEquals("key", app.options.apiKey);
        assertEquals("auth.example", FlutterFirebasePlugin.customAuthDomain.get("shop"));
        assertThrows(IllegalStateException.class, () -> startApp(context, options, "shop"));

        // A new name keeps the duplicate-name rejection out of play, so this failure can come only
        // from the empty key.
        options.apiKey = "";
        Exception rejected = assertThrows(IllegalArgumentException.class,
                () -> startApp(context, options, "other"));
        assertEquals("ApiKey must be set.", rejected.getMessage());
    }

    /**
     * Runs the init task on the test thread, then blocks on the ResultSource's task through
     * TaskResults.await. A failed start therefore surfaces here as the exception the caller
     * asserts.
     */
    private static Object startApp(Context context, PluginOptions options, String name) throws Exception {
        ResultSource result = new ResultSource();
        new FirebaseInitTask(context, options, name, result, null).run();
        return TaskResults.await(result.task);
    }

    @Test
    public void stringHelpersBuildTheTextTheirCallersUse() {
        assertEquals("StateError{code=7, cause=null}", new StateError(7).toString());
        assertEquals("pos writer", new WriterTask(new OutputSink("pos", null)).name);
        // The charged-but-unverified message must contain the reference with a space on each side.
        String message = (String) SmartPosBridge.buildChargedUnverifiedResult("R42").get("message");
        assertTrue(message.contains(" R42 "));
    }
}
