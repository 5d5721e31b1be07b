/*
 * Checks individual DispatchTask kinds, MultiTaskRunnable replies and QuadArgRunnable relays. Each
 * task is built from a kind number and a target object filled in by hand, then run directly on the
 * test thread. The shared got list records callbacks in call order, so the assertions also prove
 * ordering and that repeated runs add nothing. Where a task may post to the main looper, the test
 * idles the looper explicitly before asserting.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import java.io.File;
import java.io.IOException;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class DispatchAndReplyTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Collects callbacks in call order. JUnit makes a new instance for each test method, so the
     * list starts empty in every test.
     */
    private final List<Object> got = new ArrayList<>();

    // DispatchTask kinds

    @Test
    public void serialExecutorRunsOneTaskPerPassAndGoesOnAfterAThrow() {
        List<Runnable> passes = new ArrayList<>();
        SerialExecutor serial = new SerialExecutor(passes::add);
        // The first task records a and then throws. The exception must escape run(), but the
        // executor must still be able to carry on.
        serial.tasks.add((Runnable) () -> { got.add("a"); throw new IllegalStateException(); });
        serial.tasks.add((Runnable) () -> got.add("b"));
        assertThrows(IllegalStateException.class, new DispatchTask(5, serial)::run);
        assertEquals(List.of("a"), got);
        // The scheduled flag is cleared even though the pass ended in a throw, and exactly one
        // follow-up pass was handed over for b.
        assertFalse(serial.scheduled.get());
        assertEquals(1, passes.size());
        passes.get(0).run();
        assertEquals(List.of("a", "b"), got);
        assertEquals(1, passes.size()); // queue empty: no further pass
    }

    @Test
    public void flushPreferencesJoinsWithTrailingSeparator() {
        SharedPreferences prefs = app.getSharedPreferences("buffer", 0);
        PreferenceBuffer buffer = new PreferenceBuffer();
        buffer.items = new ArrayDeque<>(List.of("a", "b"));
        buffer.preferences = prefs;
        buffer.key = "k";
        buffer.separator = ",";
        // Kind 26 writes each item followed by the separator, so items a and b are stored as a,b,
        // rather than a,b.
        new DispatchTask(26, buffer).run();
        assertEquals("a,b,", prefs.getString("k", null));
        buffer.items = new ArrayDeque<>();
        // An empty queue still writes, storing the empty string instead of leaving the key unset.
        new DispatchTask(26, buffer).run();
        assertEquals("", prefs.getString("k", null));
    }

    @Test
    public void releaseLocksFlushesThenReleasesTheOwnersKeys() {
        LockTable table = new LockTable();
        LockKey k1 = new LockKey(), k2 = new LockKey();
        table.locks.put(k1, new LockEntry());
        table.locks.put(k2, new LockEntry());
        LockOwner owner = new LockOwner() {
            public void flush() { got.add(table.locks.size()); }
        };
        owner.table = table;
        // One owned key is in the table and one is not; the missing key must be ignored.
        owner.keys = new HashSet<>(List.of(k1, new LockKey()));
        new DispatchTask(17, owner).run(); // no active lock: nothing
        assertEquals(2, table.locks.size());
        owner.active = new ActiveLock();
        // With an active lock, flush runs first and sees both entries, recording 2; only k1 is
        // then removed.
        new DispatchTask(17, owner).run();
        assertEquals(Set.of(k2), table.locks.keySet());
        owner.keys = null; // all keys
        new DispatchTask(17, owner).run();
        assertTrue(table.locks.isEmpty());
        // flush saw 2 entries on the first release and 1 on the second, which shows it runs before
        // removal; the inactive first run never flushed.
        assertEquals(List.of(2, 1), got);
    }

    @Test
    public void lifecycleStopsOnlyAfterAPause() {
        LifecycleCounter counter = new LifecycleCounter();
        counter.registry = new LifecycleTracker();
        counter.resumedCount = 1;
        // While a resumed count remains, nothing is dispatched.
        new DispatchTask(24, counter).run();
        assertTrue(counter.registry.events.isEmpty());
        counter.resumedCount = 0;
        counter.startedCount = 1;
        // With nothing resumed but something still started, only ON_PAUSE is sent and stopped
        // stays false.
        new DispatchTask(24, counter).run();
        assertEquals(List.of(LifecycleEvent.ON_PAUSE), counter.registry.events);
        assertFalse(counter.stopped);
        counter.startedCount = 0;
        // Once nothing is started either, ON_PAUSE is sent again, followed by ON_STOP, which sets
        // stopped.
        new DispatchTask(24, counter).run();
        assertEquals(List.of(LifecycleEvent.ON_PAUSE, LifecycleEvent.ON_PAUSE, LifecycleEvent.ON_STOP), counter.registry.events);
        assertTrue(counter.stopped);
    }

    @Test
    public void pendingItemIsReleasedOnce() {
        ReleaseTarget target = new ReleaseTarget();
        PendingItem item = new PendingItem();
        target.pending = item;
        target.scheduled = "task";
        new DispatchTask(16, target).run();
        // The second run finds nothing pending, so the item is released only once and scheduled is
        // cleared.
        new DispatchTask(16, target).run();
        assertEquals(List.of(item), target.released);
        assertNull(target.scheduled);
    }

    @Test
    public void closersSwallowDisposersDisposeAndReleaseFlagComesFirst() {
        ResourceHolder holder = new ResourceHolder();
        // The resource throws IOException on close. Kind 1 must swallow it, since this call is not
        // wrapped in assertThrows.
        holder.resource = () -> { got.add("closed"); throw new IOException("x"); };
        new DispatchTask(1, holder).run();
        PreferenceBuffer buffer = new PreferenceBuffer();
        new DispatchTask(10, buffer).run(); // no listeners
        ListenerMap map = new ListenerMap();
        map.put("a", (Disposable) () -> got.add("disposed"));
        // A ListenerMap placed in items is what kind 10 disposes.
        buffer.items = map;
        new DispatchTask(10, buffer).run();
        assertEquals(List.of("closed", "disposed"), got);
        CameraHolder camera = new CameraHolder() {
            public void release() { throw new IllegalStateException(); }
        };
        // Kind 7 sets released before calling release(), so the flag holds even though release
        // throws and the exception propagates.
        assertThrows(IllegalStateException.class, new DispatchTask(7, camera)::run);
        assertTrue(camera.released);
    }

    @Test
    public void networkTaskGivesTheActiveNetworksType() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Marks the active network as Wi-Fi, which the task must report as NetworkType.WIFI with a
        // null second field.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NetworkTask task = new NetworkTask();
        task.source = new NetworkSource();
        task.source.manager = cm;
        task.consumer = got::add;
        // Kind 4 reads the capabilities through the source's manager and hands one
        // NetworkConnectionInfo to the consumer.
        new DispatchTask(4, task).run();
        assertEquals(List.of(new NetworkConnectionInfo(NetworkType.WIFI, null)), got);
    }

    // MultiTaskRunnable replies

    @Test
    public void barcodeResultIsAnsweredOnce() {
        MethodResult result = new MethodResult() {
            public void success(Object r) { got.add(r); }
            public void error(String code, String message, Object details) { got.add(code + ":" + message); }
        };
        BarcodeScannerHandler handler = new BarcodeScannerHandler();
        handler.pendingResult = result;
        // The second success is dropped because the first reply cleared pendingResult.
        new MultiTaskRunnable(3, handler, List.of("x")).run();
        new MultiTaskRunnable(3, handler, List.of("y")).run();
        // The result is set again for the error path. Kind 4 reports the payload as the message
        // under code MOBILE_SCANNER_BARCODE_ERROR, and the repeated call is dropped.
        handler.pendingResult = result;
        new MultiTaskRunnable(4, handler, "bad").run();
        new MultiTaskRunnable(4, handler, "again").run();
        assertEquals(List.of(Map.of("name", "barcode", "data", List.of("x")), "MOBILE_SCANNER_BARCODE_ERROR:bad"), got);
        // The key order must be name then data, so the reply map keeps insertion order.
        assertEquals(List.of("name", "data"), new ArrayList<>(((Map<?, ?>) got.get(0)).keySet()));
        assertNull(handler.pendingResult);
    }

    @Test
    public void printWaitSendsTheOutcomeAndClearsTheJob() throws Exception {
        PrintJobHolder holder = new PrintJobHolder();
        holder.channel = new MethodCall() {
            public void sendResult(PrintJobHolder job, boolean completed, String error) { got.add(completed + " " + error); }
        };
        holder.job = "job";
        // The task runs on its own thread, and the loop below keeps idling the main looper so that
        // any work it posts there can finish.
        Thread waiter = new Thread(new DispatchTask(23, holder)); // no print job: counts as failed
        waiter.start();
        while (waiter.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("false Unable to print", got.get(0));
        assertNull(holder.job);
        // Kind 11 reports an exception as a failed job, using the exception's message as the error
        // text.
        new MultiTaskRunnable(11, holder, new Exception("Timeout")).run();
        assertEquals("false Timeout", got.get(got.size() - 1));
    }

    // QuadArgRunnable relays

    @Test
    public void relaysForwardErrorsAndTheRasterEnd() {
        ResultRelay relay = new ResultRelay();
        relay.delegate = (code, message, details) -> got.add(code + ":" + message + ":" + details);
        // The relay hands code, message and details to the delegate unchanged, which gives c:m:7.
        new QuadArgRunnable(relay, "c", "m", 7, 3).run();
        PdfRasterizer rasterizer = new PdfRasterizer() {
            public void onPageRasterized(java.nio.ByteBuffer image, int width, int height) { got.add("page"); }
            public void onPageRasterEnd(String error) { got.add(error == null ? "end" : "end with error"); }
        };
        // A cache directory that cannot exist makes rasterizing fail, so only the end callback
        // fires, and it carries an error.
        rasterizer.context = new ContextWrapper(app) {
            public File getCacheDir() { return new File("/nonexistent/cache"); }
        };
        // The input is empty PDF bytes at scale 1.0; idling afterwards lets any callback posted to
        // the main looper run before the check.
        new QuadArgRunnable(rasterizer, new byte[0], null, 1.0, 6).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("c:m:7", "end with error"), got);
    }
}
