/*
 * Shows a full-screen right-to-left status panel while a card payment request runs. Each launch or
 * new intent must carry a requestId or the activity finishes. If the device has a secure lock that
 * is engaged, the id is parked in pendingRequestId and keyguard dismissal is requested once the
 * window has focus; otherwise TerminalPaymentFlow starts the payment at once with this activity's
 * bridge. Delayed PosPayTask posts go through the main-thread handler, which is emptied on
 * destroy.
 */
package com.example.katira_general.pos;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.KeyguardCallback;
import unnamed.PaymentCallback;
import unnamed.PosPayTask;
import unnamed.SmartPosBridge;
import unnamed.TerminalPaymentFlow;
import unnamed.WindowUtils;

public final class PosPayActivity extends Activity {

    public SmartPosBridge bridge;
    public TextView titleView;
    public TextView detailView;

    public String pendingRequestId;

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shows the unlock-failed message, then after 5000 ms runs a PosPayTask with code 1 on the
     * main-thread handler.
     */
    public static final void onUnlockFailed(PosPayActivity activity) {
        activity.titleView.setText("قفل باز نشد");
        activity.detailView.setText("برای پرداخت با کارتخوان، قفل دستگاه را باز کنید.");
        activity.handler.postDelayed(new PosPayTask(activity, 1), 5000L);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Stamped here and on every new intent; being static and volatile, the latest start time
        // is readable from any thread.
        lastStartTime = System.currentTimeMillis();

        WindowUtils.setupWindow(this);
        WindowUtils.applyFlags(this);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        titleView = new TextView(this);
        titleView.setTextSize(22f);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("در حال آماده\u200cسازی کارتخوان…");

        detailView = new TextView(this);
        detailView.setTextSize(16f);
        detailView.setTextColor(Color.parseColor("#CCFFFFFF"));
        detailView.setGravity(Gravity.CENTER);
        detailView.setPadding(0, 24, 0, 0);

        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        panel.setBackgroundColor(Color.parseColor("#E61B1B1F"));
        panel.setPadding(48, 48, 48, 48);

        panel.addView(titleView);
        panel.addView(detailView);

        setContentView(panel);

        // This activity owns its bridge: it is bound here and unbound, with its executor shut
        // down, in onDestroy.
        bridge = new SmartPosBridge(this);
        bridge.bindService();

        Intent launchIntent = getIntent();
        handleIntent(launchIntent);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lastStartTime = System.currentTimeMillis();
        setIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        String requestId = intent.getStringExtra("requestId");

        // Without a requestId there is nothing to pay, so the activity closes instead of leaving
        // the waiting screen up.
        if (requestId == null) {
            finish();
            return;
        }

        KeyguardManager km = getSystemService(KeyguardManager.class);

        // Only a PIN, pattern or password lock that is currently engaged holds the payment back; a
        // null KeyguardManager or an insecure lock falls through to startRequest.
        if (km != null &&
                km.isDeviceSecure() &&
                km.isKeyguardLocked()) {
            titleView.setText("قفل کارتخوان را باز کنید");
            detailView.setText("بعد از باز کردن قفل، صفحه\u200cی کشیدن کارت باز می\u200cشود.");

            pendingRequestId = requestId;

            // If the window already has focus, dismissal is requested now; otherwise
            // onWindowFocusChanged picks up the parked id when focus arrives.
            if (hasWindowFocus()) {
                String reqId = pendingRequestId;

                if (reqId != null) {
                    // The field is cleared before the request, so each parked id triggers one
                    // dismissal request, whichever path reaches it first.
                    pendingRequestId = null;

                    KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
                    keyguardManager.requestDismissKeyguard(this, new KeyguardCallback(this, reqId));
                }
            }
            return;
        }

        startRequest(requestId);
    }

    public final void startRequest(final String requestId) {
        Context applicationContext = getApplicationContext();
        // The recover flag comes from the current intent, which onNewIntent replaces through
        // setIntent before handling, so it belongs to the same launch as requestId.
        final boolean recover = getIntent().getBooleanExtra("recover", false);

        boolean finishing = TerminalPaymentFlow.startPayment(
            new PaymentCallback(
                6,
                this
            ),
            bridge,
            this,
            applicationContext,
            requestId,
            recover
        );

        // When startPayment returns false and the activity is not already finishing, a PosPayTask
        // with code 0 is posted one second later.
        if (!finishing && !isFinishing()) {
            handler.postDelayed(new PosPayTask(this, 0), 1000L);
        }
    }

    @Override
    public final void onDestroy() {
        // Dropping every pending callback first keeps the delayed PosPayTask posts from running
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        try {
            // Unbind errors are swallowed so the bridge is still cleared and its executor stopped.
            bridge.activity.unbindService(bridge.serviceConnection);
        } catch (Throwable ignored) {}
        bridge.service = null;
        bridge.executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus resumes a parked request; losing focus leaves it in place.
        if (hasFocus) {
            String requestId = pendingRequestId;

            if (requestId != null) {
                pendingRequestId = null;
                KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
                keyguardManager.requestDismissKeyguard(this, new KeyguardCallback(this, requestId));
            }
        }
    }

    public static volatile long lastStartTime;
}
