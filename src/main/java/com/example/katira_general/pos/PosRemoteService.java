/*
 * Runs a foreground service that keeps the device ready for remote payment requests. Every start
 * posts an ongoing notification, then stops the service unless base_url, secret and terminal_id
 * are all non-blank in the pos_remote preferences. The first start that passes holds partial wake
 * and high-performance Wi-Fi locks and spawns the pos-remote worker thread. launchPayment opens
 * PosPayActivity directly when overlays are allowed, or else posts a full-screen notification and
 * schedules a status check. onDestroy clears running, signals stopSignal, closes the client and
 * releases both locks.
 */
package com.example.katira_general.pos;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.Set;
import java.util.concurrent.Semaphore;

import unnamed.DispatchTask;
import unnamed.NotificationHelper;
import unnamed.RemoteClient;
import unnamed.SetUtils;
import unnamed.StatusCheckTask;
import unnamed.StringUtils;

public final class PosRemoteService extends Service {

    public RemoteClient client;

    // ── State ──────────────────────────────────────────────────────────────────

    public volatile boolean running;
    public String currentRequestId;
    public long lastRequestTime;
    public WifiManager.WifiLock wifiLock;
    public PowerManager.WakeLock wakeLock;
    /**
     * Starts with no permits; onDestroy releases one, so anything waiting to acquire it is woken
     * when the service is destroyed.
     */
    public final Semaphore stopSignal = new Semaphore(0);

    @Override
    public final IBinder onBind(Intent intent) { return null; }

    @Override
    public final void onDestroy() {
        // Written before the semaphore release, so anything woken through stopSignal already reads
        // running as false, the field being volatile.
        running = false;
        stopSignal.release();
        RemoteClient c = client;
        if (c != null) c.close();
        // A lock stays null if acquiring it failed in onStartCommand; release errors are swallowed
        // so super.onDestroy still runs.
        try { if (wakeLock != null) wakeLock.release(); } catch (Throwable ignored) {}
        try { if (wifiLock != null) wifiLock.release(); } catch (Throwable ignored) {}
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground comes before the credential checks, so even a start that stops itself at
        // once has first entered the foreground.
        NotificationManager nm = getSystemService(NotificationManager.class);
        NotificationHelper.init();
        nm.createNotificationChannel(NotificationHelper.primaryChannel());
        NotificationHelper.init();
        nm.createNotificationChannel(NotificationHelper.secondaryChannel());

        Notification n = NotificationHelper.foregroundBuilder(this)
            .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
            .setContentTitle("کارتخوان آماده\u200cی دریافت پرداخت است")
            .setOngoing(true)
            .build();
        // Notification id 7101 is the ongoing foreground one; launchPayment posts under 7102, so a
        // payment prompt never replaces it.
        startForeground(7101, n);

        // Ensure credentials exist; otherwise stop.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("pos_remote", MODE_PRIVATE);
        String baseUrl = prefs.getString("base_url", null);
        // Each missing or blank credential stops the service with START_NOT_STICKY, so the system
        // does not restart it without them.
        if (baseUrl == null || StringUtils.isBlank(baseUrl)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String secret = prefs.getString("secret", null);
        if (secret == null || StringUtils.isBlank(secret)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String terminalId = prefs.getString("terminal_id", null);
        if (terminalId == null || StringUtils.isBlank(terminalId)) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // The guard makes repeated starts acquire the locks once and spawn a single worker;
        // START_STICKY asks the system to restart the service if it is killed.
        if (!running) {
            running = true;

            // Keep CPU and Wi-Fi awake while the service runs.
            try {
                Object powerService = getSystemService("power");
                // getClass() throws NullPointerException when the system service is missing, and
                // the surrounding catch absorbs it, leaving the lock fields null.
                powerService.getClass();
                PowerManager.WakeLock lock = ((PowerManager) powerService)
                        .newWakeLock(
                                    PowerManager.PARTIAL_WAKE_LOCK,
                                    "katira:pos-remote"
                        );
                // Without reference counting, the single release in onDestroy frees the lock
                // however many times acquire ran.
                lock.setReferenceCounted(false);
                lock.acquire();
                this.wakeLock = lock;

                Object wifiService = getApplicationContext().getSystemService(WIFI_SERVICE);
                wifiService.getClass();
                WifiManager.WifiLock wLock = ((WifiManager) wifiService).createWifiLock(
                    WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                    "katira:pos-remote"
                );
                wLock.setReferenceCounted(false);
                wLock.acquire();
                this.wifiLock = wLock;
            } catch (Throwable ignored) {}

            // Start the worker thread
            Thread t = new Thread(new DispatchTask(21, this), "pos-remote");
            t.start();
        }

        return START_STICKY;
    }

    /**
     * Turns the screen on bright for at most ten seconds: ACQUIRE_CAUSES_WAKEUP wakes the display
     * and ON_AFTER_RELEASE keeps it on briefly after the timeout; failures are ignored.
     */
    public final void acquireWakeLock() {
        try {
            Object powerService = getSystemService("power");
            powerService.getClass();
            ((PowerManager) powerService)
                    .newWakeLock(
                                PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                                | PowerManager.ON_AFTER_RELEASE,
                                "katira:pos-wake"
                    )
                    .acquire(10000L);
        } catch (Throwable ignore) {}
    }

    public final void launchPayment(final String requestId, final boolean recover) {
        currentRequestId = requestId;
        // The start time is kept in t so the delayed status check knows which request launch it
        // follows.
        final long t = lastRequestTime = System.currentTimeMillis();

        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        final Intent intent = new Intent(this, PosPayActivity.class)
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("requestId", requestId)
                .putExtra("recover", recover);
        // Overlay permission lets a background app start activities directly; without it the
        // payment screen is offered through a notification instead.
        final boolean canOverlay = Settings.canDrawOverlays(this);

        if (canOverlay) {
            acquireWakeLock();
            try {
                startActivity(intent);
            } catch (Throwable ignore) {}
            return;
        }

        // Using requestId.hashCode() as the request code gives each request its own PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes the extras when two ids share a code.
        final PendingIntent pi = PendingIntent.getActivity(this, requestId.hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification n = NotificationHelper.paymentBuilder(this)
            .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
            .setContentTitle("پرداخت با کارتخوان")
            .setContentText("برای کشیدن کارت لمس کنید")
            .setCategory(Notification.CATEGORY_CALL)
            .setAutoCancel(true)
            .setContentIntent(pi)
            .setFullScreenIntent(pi, true)
            .build();

        // The same PendingIntent serves as both tap and full-screen target, and auto-cancel
        // removes the notification once it is tapped.
        getSystemService(NotificationManager.class).notify(7102, n);

        // Follow up on this request after a delay.
        new Handler(Looper.getMainLooper())
            .postDelayed(new StatusCheckTask(t, this), 3000L);
    }

    public static final Set pendingStatuses = SetUtils.toSet(new String[]{
        "pending",
        "delivered",
        "in_progress"
    });

}
