/*
 * Runs one of many unrelated jobs, chosen by the kind number, against a target object fixed at
 * construction. run casts target to the type that kind expects, so a mismatched pair fails with
 * ClassCastException. The jobs include closing or releasing resources, draining a serial executor,
 * building an emoji typeface, a terminal polling loop that drives payment requests, waiting on a
 * print job, lifecycle pause and stop dispatch, and executor shutdown. Any Throwable, checked or
 * not, leaves run unchanged through sneakyThrow.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;

import com.example.katira_general.pos.PosRemoteService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class DispatchTask implements Runnable {
    /**
     * Values 0 to 28 each have their own case; any other value treats target as a list of
     * ExecutorService.
     */
    public final int kind;
    public final Object target;

    /**
     * Always builds a kind-11 task whose target is the entry.
     */
    public DispatchTask(Map.Entry entry, Event event) {
        this.kind = 11;
        this.target = entry;
    }

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 0:
                    SafeCloser.closeQuietly(((ResourceHolder) target).resource);
                    break;
                case 1:
                    SafeCloser.closeQuietly(((ResourceHolder) target).resource);
                    break;
                case 2:
                    Subscriber subscriber = (Subscriber) target;
                    Dispatcher.dispatch(new DispatchAction(subscriber, null, 2));
                    break;
                case 3:
                    Runnable runnable = (Runnable) target;
                    // A negative value raises this thread's priority before the wrapped runnable
                    // runs, and the thread keeps that priority afterwards.
                    android.os.Process.setThreadPriority(-3);
                    runnable.run();
                    break;
                case 4:
                    NetworkTask task = (NetworkTask) target;
                    NetworkConsumer consumer = task.consumer;
                    ConnectivityManager connectivityManager = (ConnectivityManager) task.source.manager;
                    // Reads the capabilities of the currently active network and hands their
                    // mapped form to the consumer.
                    consumer.accept(NetworkMapper.toNetworkInfo(connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())));
                    break;
                case 5:
                    SerialExecutor serial = (SerialExecutor) target;
                    Executor executor = serial.executor;
                    ConcurrentLinkedQueue queue = serial.tasks;
                    AtomicBoolean running = serial.scheduled;
                    // The scheduled flag lets only one drain run at a time; if another drain holds
                    // it, this call does nothing and that drain reschedules itself. Each pass runs
                    // one queued task. Then, in finally, it clears the flag and submits a fresh
                    // kind-5 task if tasks remain, so a throwing task neither blocks the queue nor
                    // stops the ones behind it.
                    if (running.compareAndSet(false, true)) {
                        try {
                            Runnable next = (Runnable) queue.poll();
                            if (next != null) {
                                next.run();
                            }
                        } finally {
                            running.set(false);
                            if (!queue.isEmpty()) {
                                executor.execute(new DispatchTask(5, serial));
                            }
                        }
                    }
                    break;
                case 6:
                    ((CloseableResource) target).close();
                    break;
                case 7:
                    CameraHolder holder = (CameraHolder) target;
                    holder.released = true;
                    holder.release();
                    break;
                case 8:
                    ((ReportFlusher) target).flush();
                    break;
                case 9:
                    CloseableHolder closeable = (CloseableHolder) target;
                    closeable.released = true;
                    closeable.close();
                    break;
                case 10:
                    // Disposes every listener value; a null map is skipped.
                    ListenerMap map = (ListenerMap) ((PreferenceBuffer) target).items;
                    if (map != null) {
                        Iterator it = map.values().iterator();
                        while (it.hasNext()) {
                            ((Disposable) it.next()).dispose();
                        }
                    }
                    break;
                case 11:
                    Map.Entry entry = (Map.Entry) target;
                    Registration reg = ((Registrar) entry.getKey()).registration;
                    // The Firebase Messaging call happens only once the registration reports
                    // ready; otherwise this task does nothing.
                    if (reg.isReady()) {
                        ((FirebaseMessaging) reg.target).l();
                    }
                    break;
                case 12:
                    ((FontPrefetch) target).holder.manager.prefetchDefaultFontManager();
                    break;
                case 13:
                    break;
                case 14:
                    ((PaymentCallback) target).onResult();
                    break;
                case 15:
                    FontLoader loader = (FontLoader) target;
                    Object lock = loader.lock;
                    // If the callback was already cleared, this break leaves the whole switch, so
                    // no font is fetched.
                    synchronized (lock) {
                        if (loader.callback == null) {
                            break;
                        }
                    }
                    try {
                        FontInfo fetched = loader.fetchFontInfo();
                        int code = fetched.statusCode;
                        if (code == 2) {
                            Object obj = loader.lock;
                            synchronized (obj) {
                            }
                        }
                        // Any status other than 0 becomes a failure that the catch below sends to
                        // onFailed; status 1, for example, gives "fetchFonts result is not OK.
                        // (1)".
                        if (code != 0) {
                            throw new RuntimeException("fetchFonts result is not OK. (" + code + ")");
                        }
                        LoadedFont loadedFont;
                        try {
                            // Each Trace.beginSection is paired with an endSection on both the
                            // normal and the exception path. This keeps the nested sections (outer
                            // build, then createFromFontInfo, then MetadataRepo.create) closed in
                            // reverse order on this thread.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");

                            FontRequestConfig config = loader.config;
                            Context ctx = loader.context;
                            config.getClass();
                            FontInfo[] fonts = new FontInfo[]{fetched};
                            TypefaceFactory compat = TypefaceCompat.impl;
                            Trace.beginSection(StringUtils.truncateSectionName("TypefaceCompat.createFromFontInfo"));
                            Typeface tf;
                            try {
                                tf = compat.createTypeface(ctx, fonts, 0);
                            } catch (Throwable th) {
                                Trace.endSection();
                                throw th;
                            }
                            Trace.endSection();

                            // The font file is memory-mapped from the fetched URI. The load needs
                            // both this mapping and the typeface, so a null from either fails it.
                            MappedByteBuffer mappedFile = FontFiles.mapFile(loader.context, fetched.uri);
                            if (mappedFile == null || tf == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                MetadataRecord emojiRecord = MetadataParser.parse(mappedFile);
                                loadedFont = new LoadedFont(tf, emojiRecord);
                            } catch (Throwable th) {
                                Trace.endSection();
                                throw th;
                            }
                            Trace.endSection();
                        } catch (Throwable th) {
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                        // The callback is read again under the lock, so a callback cleared during
                        // the fetch gets no result; cleanUp runs in both outcomes.
                        synchronized (loader.lock) {
                            LoadCallback cb = loader.callback;
                            if (cb != null) {
                                cb.onLoaded(loadedFont);
                            }
                        }
                        loader.cleanUp();
                        return;
                    } catch (Throwable err) {
                        synchronized (loader.lock) {
                            LoadCallback cb = loader.callback;
                            if (cb != null) {
                                cb.onFailed(err);
                            }
                        }
                        loader.cleanUp();
                        return;
                    }
                case 16:
                    releasePending();
                    break;
                case 17:
                    releaseLocks();
                    break;
                case 18:
                    ((DelegateHolder) target).delegate.flush();
                    break;
                case 19:
                    ((ActiveHolder) target).active = false;
                    break;
                case 20:
                    ((ToggleHandle) target).setEnabled(false);
                    break;
                case 21:
                    final PosRemoteService service = (PosRemoteService) target;
                    // Builds the HTTP client and the realtime client once and stores the realtime
                    // client on the service; the loop then repeats while service.running stays
                    // true.
                    final ReportStore store = new ReportStore(service, 1);
                    final HttpPlatformListener httpClient = new HttpPlatformListener(store);
                    ServiceAction serviceAction = new ServiceAction(10, service);
                    final RealtimeClient realtimeClient = new RealtimeClient(httpClient, serviceAction);
                    service.client = realtimeClient;

                    // Counts iterations so the realtime reconnect below is tried only on cycles 0,
                    // 4, 8 and so on.
                    int pollCycle = 0;
                    while (service.running) {
                        SharedPreferences prefs = store.preferences;
                        String baseUrl = prefs.getString("base_url", null);
                        String secret;
                        String terminalId;
                        // Polling stops when any of base_url, secret or terminal_id is missing or
                        // blank; once one check fails, the later keys are not read.
                        boolean isConfigured = baseUrl != null && !StringUtils.isBlank(baseUrl)
                                && (secret = prefs.getString("secret", null)) != null && !StringUtils.isBlank(secret)
                                && (terminalId = prefs.getString("terminal_id", null)) != null
                                && !StringUtils.isBlank(terminalId);
                        if (!isConfigured) {
                            break;
                        }
                        try {
                            // Errors while recovering pending reports are ignored, so the loop
                            // goes on to poll.
                            TerminalPaymentFlow.recoverPendingReports(service);
                        } catch (Throwable ignored) {
                        }

                        ApiResponse pollResponse = httpClient.sendApiRequest("GET", "pos-terminal/poll", null);
                        // On a 401 the body's code field is read; org.json's optString returns an
                        // empty string when the field is absent, and that is turned into null.
                        // Only terminal_unknown wipes all stored preferences and ends polling; any
                        // other 401 falls through to the steps below.
                        if (pollResponse.code == 401) {
                            String errorCode = null;
                            if (pollResponse.body != null) {
                                String candidate = pollResponse.body.optString("code");
                                if (candidate == null || candidate.length() <= 0) {
                                    candidate = null;
                                }
                                errorCode = candidate;
                            }
                            if (ObjectUtils.equal(errorCode, "terminal_unknown")) {
                                store.preferences.edit().clear().apply();
                                break;
                            }
                        }

                        // A successful reply refreshes the stored realtime settings, removing them
                        // when the reply has none. It also stores safety_poll, which is 15 seconds
                        // when the reply omits safety_poll_seconds.
                        if (pollResponse.isSuccessful() && pollResponse.body != null) {
                            JSONObject rt = pollResponse.body.optJSONObject("realtime");
                            String rtString = null;
                            if (rt != null) {
                                rtString = rt.toString();
                            }
                            int safetyPoll = pollResponse.body.optInt("safety_poll_seconds", 15);

                            SharedPreferences.Editor ed = store.preferences.edit();
                            if (rtString == null) {
                                ed.remove("realtime");
                            } else {
                                ed.putString("realtime", rtString);
                            }
                            ed.putInt("safety_poll", safetyPoll).apply();

                            JSONObject req = pollResponse.body.optJSONObject("request");
                            String status = null;
                            if (req != null) {
                                status = req.optString("status");
                            }

                            // The notification with id 7102 is cancelled when there is no request
                            // or its status is not in PosRemoteService.pendingStatuses; errors
                            // from the cancel are ignored.
                            if (req == null || !CollectionUtils.contains(PosRemoteService.pendingStatuses, status)) {
                                try {
                                    service.getSystemService(NotificationManager.class).cancel(7102);
                                } catch (Throwable ignored) {
                                }
                            }

                            // Requests are acted on only while no payment flow is running.
                            if (req != null && !TerminalPaymentFlow.running.get()) {
                                String id = req.optString("id");
                                long now = System.currentTimeMillis();
                                // A request is handled when its id differs from the current one,
                                // or when at least 20000 ms have passed since lastRequestTime. The
                                // same id seen 15 s later is skipped; at 25 s it is handled again.
                                // A null status is never handled.
                                if ((!ObjectUtils.equal(id, service.currentRequestId) || now - service.lastRequestTime >= 20000)
                                        && status != null) {
                                    switch (status) {
                                        case "in_progress":
                                            String resNum = req.optString("res_num");
                                            Context appCtx = service.getApplicationContext();
                                            appCtx.getClass();
                                            // An in_progress request relaunches payment with the
                                            // flag true only if a locally stored report matches
                                            // its res_num.
                                            if (new ReportStore(appCtx, 0).find(resNum) != null) {
                                                service.launchPayment(id, true);
                                            }
                                            break;
                                        case "pending":
                                        case "delivered":
                                            // A pending request is acknowledged first with a POST
                                            // to its ack path. Both pending and delivered then
                                            // launch payment with the flag false; other statuses
                                            // do nothing.
                                            if (status.equals("pending")) {
                                                ReportStore ackStore = new ReportStore(service, 1);
                                                HttpPlatformListener ackClient = new HttpPlatformListener(ackStore);
                                                ackClient.sendApiRequest("POST", "pos-terminal/requests/" + id + "/ack", null);
                                            }
                                            service.launchPayment(id, false);
                                            break;
                                    }
                                }
                            }
                        }

                        // The realtime settings are read back from preferences, not from this
                        // poll's reply, so the last stored value is used even when this poll
                        // failed; unparsable JSON counts as absent.
                        String storedRt = store.preferences.getString("realtime", null);
                        JSONObject realtimeData = null;
                        if (storedRt != null) {
                            Object parsed;
                            try {
                                parsed = new JSONObject(storedRt);
                            } catch (Throwable err) {
                                parsed = new FailureResult(err);
                            }
                            if (parsed instanceof FailureResult) {
                                realtimeData = null;
                            } else {
                                realtimeData = (JSONObject) parsed;
                            }
                        }

                        // Reconnects only when settings exist, the client is not connected and
                        // pollCycle is a multiple of 4. The old connection is dropped first, then
                        // the client subscribes to private-pos-terminal. followed by the terminal
                        // id, and any failure is ignored.
                        if (realtimeData != null && !realtimeClient.connected && pollCycle % 4 == 0) {
                            realtimeClient.disconnect();
                            try {
                                realtimeClient.subscribe(realtimeData, "private-pos-terminal." + store.preferences.getString("terminal_id", null));
                            } catch (Throwable ignored) {
                            }
                        }

                        pollCycle++;
                        int delay = store.preferences.getInt("safety_poll", 15);
                        // The stored interval, 15 when absent, goes to MathUtils.clamp with bounds
                        // 5 and 120, and the result sets how many seconds tryAcquire may block.
                        long waitTime = MathUtils.clamp(delay, 5, 120);
                        // tryAcquire returns early when a permit is released on stopSignal;
                        // draining afterwards folds several releases into one early wake.
                        service.stopSignal.tryAcquire(waitTime, TimeUnit.SECONDS);
                        service.stopSignal.drainPermits();
                    }

                    // Reached when the loop condition turns false or one of the breaks above
                    // fires; the realtime connection is closed and the service stops itself.
                    realtimeClient.disconnect();
                    service.stopSelf();
                    break;
                case 22:
                    ((Releasable) target).run();
                    break;
                case 23:
                    final PrintJobHolder printHolder = (PrintJobHolder) target;
                    try {
                        // A one-element array shared by reference with every posted
                        // MultiTaskRunnable; the loop continues only while its element stays true.
                        boolean[] pollState = new boolean[]{true};
                        // Allows at most 3000 posts. The 3000th decrement reaches 0 and throws
                        // before its sleep, so the wait spans at most 2999 sleeps of 200 ms, about
                        // 600 s.
                        int maxPolls = 3000;
                        while (pollState[0]) {
                            new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(10, printHolder, pollState));
                            if (--maxPolls <= 0) {
                                throw new Exception("Timeout waiting for the job to finish");
                            }
                            if (pollState[0]) {
                                Thread.sleep(200L);
                            }
                        }
                    } catch (Exception e) {
                        // The timeout, or any other exception, is handed to the main thread
                        // through a mode-11 MultiTaskRunnable instead of being rethrown.
                        new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(11, printHolder, e));
                    }
                    // job is cleared whether the wait finished or failed.
                    printHolder.job = null;
                    break;
                case 24:
                    LifecycleCounter counter = (LifecycleCounter) target;
                    LifecycleTracker registry = counter.registry;
                    // Pause is dispatched when nothing is resumed. Stop follows only when nothing
                    // is started and the paused flag is set, whether it was set just now or
                    // earlier, so this task never sends ON_STOP before ON_PAUSE.
                    if (counter.resumedCount == 0) {
                        counter.paused = true;
                        registry.handleEvent(LifecycleEvent.ON_PAUSE);
                    }
                    if (counter.startedCount == 0 && counter.paused) {
                        registry.handleEvent(LifecycleEvent.ON_STOP);
                        counter.stopped = true;
                    }
                    break;
                case 25:
                    ((SmartPosBridge) target).bindService();
                    break;
                case 26:
                    flushPreferences();
                    break;
                case 27:
                    ListenerMap listeners = (ListenerMap) ((ListenerHolder) target).listeners;
                    if (listeners != null) {
                        Iterator it = listeners.values().iterator();
                        while (it.hasNext()) {
                            ((Disposable) it.next()).dispose();
                        }
                    }
                    break;
                case 28:
                    ((ReleaseHandle) target).release();
                    break;
                default:
                    // Every executor is told to shut down before any is awaited, so they stop side
                    // by side; each then gets up to 1 second, so n executors can block for up to n
                    // seconds.
                    Iterator shutdownIt = ((ArrayList) target).iterator();
                    while (shutdownIt.hasNext()) {
                        ((ExecutorService) shutdownIt.next()).shutdownNow();
                    }
                    Iterator awaitIt = ((ArrayList) target).iterator();
                    while (awaitIt.hasNext()) {
                        ((ExecutorService) awaitIt.next()).awaitTermination(1L, TimeUnit.SECONDS);
                    }
                    break;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. Writing it as throw satisfies the compiler,
            // while the original Throwable propagates as it is.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Under the target's lock, clears the scheduled marker and takes the pending item. Nulling
     * pending before release means a later run finds nothing, so the same item is not released
     * twice.
     */
    private final void releasePending() {
        ReleaseTarget releaseTarget = (ReleaseTarget) target;
        Object lock = releaseTarget.lock;
        synchronized (lock) {
            releaseTarget.scheduled = null;
            PendingItem item = releaseTarget.pending;
            if (item != null) {
                releaseTarget.pending = null;
                releaseTarget.release(item);
            }
        }
    }

    private final void releaseLocks() {
        LockOwner owner = (LockOwner) target;
        // Does nothing unless active is set; otherwise it flushes first, then releases locks while
        // holding the table's mutex.
        if (owner.active != null) {
            owner.flush();
            LockTable table = owner.table;
            Set filter = owner.keys;
            Object lock = table.mutex;
            synchronized (lock) {
                // With no key filter, every held lock is released; with a filter, only those keys
                // are, and keys the table does not hold are skipped.
                Set iterationSet = (filter == null) ? table.locks.keySet() : filter;
                for (Iterator it = iterationSet.iterator(); it.hasNext(); ) {
                    LockKey key = (LockKey) it.next();
                    if (table.locks.containsKey(key)) {
                        table.release((LockEntry) table.locks.get(key));
                    }
                }
            }
        }
    }

    /**
     * Writes the whole deque as one string under buffer.key, with the separator after every item,
     * including the last. Items a and b with separator "," give "a,b,"; an empty deque writes an
     * empty string. Holding the deque's monitor stops other code that locks the same deque from
     * changing it during the join.
     */
    private final void flushPreferences() {
        PreferenceBuffer buffer = (PreferenceBuffer) target;
        ArrayDeque deque = (ArrayDeque) buffer.items;
        synchronized (deque) {
            SharedPreferences.Editor editor = ((SharedPreferences) buffer.preferences).edit();
            String key = (String) buffer.key;
            StringBuilder sb = new StringBuilder();
            Iterator it = deque.iterator();
            while (it.hasNext()) {
                sb.append(((String) it.next()));
                sb.append((String) buffer.separator);
            }
            editor.putString(key, sb.toString()).apply();
        }
    }

    // Rethrows checked exceptions from run() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
