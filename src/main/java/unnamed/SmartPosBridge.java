/*
 * Drives card payments through an external SmartPos app. startPayment launches its activity and
 * keeps the callback and resNum in pendingCallback and pendingResNum until onActivityResult, so
 * only one payment can be outstanding at a time. A successful result is saved to the ReportStore
 * and finished on a single-thread executor. verifyTransaction uses the IProxy service from
 * getService to verify a transaction and sometimes print it, and it marks the stored record.
 * getService and verifyTransaction both sleep while polling, so they belong on a background
 * thread.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import ir.sep.android.Service.IProxy;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SmartPosBridge {

    public final ReportStore store;
    public final Handler mainHandler;
    public final ExecutorService executor;
    public final Activity activity;

    private static final int REQ_PAYMENT = 9001;
    private static final String SMARTPOS_PACKAGE = "ir.sep.android.smartpos";
    private static final String SMARTPOS_ACTIVITY = "ir.sep.android.smartpos.ThirdPartyActivity";

    /**
     * volatile so that the polling loop in getService sees a value written by another thread.
     */
    public volatile IProxy service;

    /**
     * Non-null while a payment activity is outstanding. startPayment refuses a second payment
     * while it is set, and onActivityResult clears both pending fields.
     */
    public PaymentCallback pendingCallback;
    public String pendingResNum;

    public final SmartPosServiceConnection serviceConnection;

    public SmartPosBridge(Activity activity) {
        this.activity = activity;
        this.store = new ReportStore(Objects.requireNonNull(activity.getApplicationContext()), 0);
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A single thread, so finish and query tasks run one at a time, in submission order.
        this.executor = Executors.newSingleThreadExecutor();
        this.serviceConnection = new SmartPosServiceConnection(this);
    }

    public static Map buildSuccessResult(String resNum, String refNum, String pan, String terminalId) {
        KeyValuePair[] pairs = new KeyValuePair[5];
        pairs[0] = new KeyValuePair("success", Boolean.TRUE);
        pairs[1] = new KeyValuePair("resNum", resNum);
        pairs[2] = new KeyValuePair("refNum", refNum);
        pairs[3] = new KeyValuePair("pan", pan);
        pairs[4] = new KeyValuePair("terminalId", terminalId);
        return MapHelpers.toMap(pairs);
    }

    public static Map buildChargedUnverifiedResult(String refNum) {
        KeyValuePair[] pairs = new KeyValuePair[4];
        pairs[0] = new KeyValuePair("success", Boolean.FALSE);
        pairs[1] = new KeyValuePair("charged", Boolean.TRUE);
        pairs[2] = new KeyValuePair("refNum", refNum);
        // refNum is spliced between two fixed message fragments to build the user-facing text.
        String message = StringUtils.concat("\u062a\u0631\u0627\u06a9\u0646\u0634 \u06a9\u0627\u0631\u062a\u06cc \u0627\u0646\u062c\u0627\u0645 \u0634\u062f \u0627\u0645\u0627 \u062a\u0627\u06cc\u06cc\u062f\u06cc\u0647\u200c\u06cc \u0622\u0646 (Verify) \u06a9\u0627\u0645\u0644 \u0646\u0634\u062f. \u0634\u0645\u0627\u0631\u0647\u200c\u06cc \u067e\u06cc\u06af\u06cc\u0631\u06cc ",
                refNum,
                " \u0631\u0627 \u0646\u06af\u0647 \u062f\u0627\u0631\u06cc\u062f\u061b \u062f\u0641\u0639\u0647\u200c\u06cc \u0628\u0639\u062f \u06a9\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0627\u0632 \u0634\u0648\u062f \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u0645\u06cc\u200c\u06a9\u0646\u06cc\u0645.");
        pairs[3] = new KeyValuePair("message", message);
        return MapHelpers.toMap(pairs);
    }

    public final IProxy getService() {
        // Posts a task to the main thread only when no service is set, then polls every 200 ms for
        // at most 5 s and returns null on timeout. If called on the main thread, the posted task
        // cannot run until this loop ends.
        if (service == null) {
            mainHandler.post(new DispatchTask(25, this));
        }
        long deadline = System.currentTimeMillis() + 5000L;
        while (service == null && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                throw sneakyThrow(e);
            }
        }
        return service;
    }

    public final void bindService() {
        // When the package is absent, no bind is attempted here.
        if (!isSmartPosInstalled()) return;

        Intent intent = new Intent();
        intent.setClassName(SMARTPOS_PACKAGE, "ir.sep.android.Service.Proxy");

        Object bindOutcome;
        try {
            // An exception from bindService is captured as a FailureResult and logged instead of
            // propagating to the caller.
            bindOutcome = activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Throwable throwable) {
            bindOutcome = new FailureResult(throwable);
        }
        Throwable error = ResultUtils.errorOf(bindOutcome);
        if (error != null) {
            Log.w("SepSmartPosBridge", "Could not bind the SEP AIDL service", error);
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored and leave the pending payment untouched.
        if (requestCode != REQ_PAYMENT) return;

        PaymentCallback callback = pendingCallback;
        String resNumRequested = pendingResNum;
        String openRefNum = null;
        // Both fields are cleared before any branch runs, so a new payment can start whatever this
        // result turns out to be.
        pendingCallback = null;
        pendingResNum = null;

        // -1 stands for missing data or a missing State extra.
        int state = (data != null) ? data.getIntExtra("State", -1) : -1;
        String refNumRecieved = (data != null) ? data.getStringExtra("RefNum") : null;
        String resNum = (data != null) ? data.getStringExtra("ResNum") : null;
        // Falls back to the resNum sent with the request when the returned data omits it.
        if (resNum == null) {
            resNum = resNumRequested;
        }
        String pan = (data != null) ? data.getStringExtra("Pan") : null;
        String tid = (data != null) ? data.getStringExtra("TerminalId") : null;
        String result = (data != null) ? data.getStringExtra("result") : null;

        // A charged payment needs State 0 together with both numbers. The record is saved first,
        // with its fifth argument false, and PaymentFinishTask then continues on the executor with
        // the callback. verifyTransaction later rewrites the record with true.
        if (state == 0 && refNumRecieved != null && resNum != null) {
            store.save(new TransactionRecord(resNum, refNumRecieved, pan, tid, false));
            executor.execute(new PaymentFinishTask(this, refNumRecieved, resNum, callback, pan, tid, 1));
            return;
        }
        // Only State 111 reads NotSentAdviceRefNum, which is reported as openRefNum.
        if (state == 111 && data != null) {
            openRefNum = data.getStringExtra("NotSentAdviceRefNum");
        }

        // Without a pending callback, a non-success result is dropped.
        if (callback != null) {
            MapBuilder mapBuilder = MapHelpers.newBuilder();
            mapBuilder.put("success", false);
            mapBuilder.put("state", state);
            String message = result;
            // A message that already contains Persian text is passed on unchanged.
            boolean hasPersian = false;
            if (message != null) {
                for (int i = 0; i < message.length(); i++) {
                    char ch = message.charAt(i);
                    // The range U+0600 to U+06FF covers Persian letters, and a single such
                    // character is enough.
                    if ('\u0600' <= ch && ch < '\u0700') { hasPersian = true; break; }
                }
            }
            if (!hasPersian) {
                // A cancel with no State gets the first fixed message. Any other non-Persian
                // message is kept as is, unless it is null, in which case it gets the second fixed
                // message.
                if (state == -1 && resultCode == Activity.RESULT_CANCELED) {
                    message = "\u0632\u0645\u0627\u0646 \u06a9\u0634\u06cc\u062f\u0646 \u06a9\u0627\u0631\u062a \u06cc\u0627 \u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0646 \u0631\u0645\u0632 \u062a\u0645\u0627\u0645 \u0634\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646\u06cc\u062f.";
                } else if (message == null) {
                    message = "\u067e\u0631\u062f\u0627\u062e\u062a \u0644\u063a\u0648 \u0634\u062f.";
                }
            }
            mapBuilder.put("message", message);
            if (openRefNum != null) {
                mapBuilder.put("openRefNum", openRefNum);
            }
            // Failures are also reported through succeed, marked by success=false in the map
            // rather than through fail.
            callback.succeed(mapBuilder.build());
        }
    }

    public final boolean isSmartPosInstalled() {
        Object value;
        try {
            activity.getPackageManager().getPackageInfo(SMARTPOS_PACKAGE, 0);
            value = Boolean.TRUE;
        } catch (Throwable throwable) {
            value = new FailureResult(throwable);
        }
        // NameNotFoundException for a missing package, or any other exception, maps to false.
        return (Boolean) (value instanceof FailureResult ? Boolean.FALSE : value);
    }

    public final void startPayment(String amount, String resNum, PaymentCallback callback) {
        if (pendingCallback != null) {
            callback.fail("BUSY",
                    "\u06cc\u06a9 \u062a\u0631\u0627\u06a9\u0646\u0634 \u06a9\u0627\u0631\u062a\u06cc \u062f\u06cc\u06af\u0631 \u062f\u0631 \u062d\u0627\u0644 \u0627\u0646\u062c\u0627\u0645 \u0627\u0633\u062a.",
                    null);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("TransType", 1);
        intent.putExtra("Amount", amount);
        intent.putExtra("ResNum", resNum);
        intent.putExtra("AppId", "1");
        intent.putExtra("Timer", 60000);
        intent.setComponent(new ComponentName(SMARTPOS_PACKAGE, SMARTPOS_ACTIVITY));

        // Set before launching and rolled back below if the launch throws.
        pendingCallback = callback;
        pendingResNum = resNum;

        Object launchOutcome;
        try {
            activity.startActivityForResult(intent, REQ_PAYMENT);
            launchOutcome = kotlin.Unit.INSTANCE;
        } catch (Throwable throwable) {
            launchOutcome = new FailureResult(throwable);
        }
        // Only a thrown exception, such as ActivityNotFoundException, counts as a launch failure,
        // and its message becomes the details.
        if (launchOutcome instanceof FailureResult) {
            pendingCallback = null;
            pendingResNum = null;
            Throwable error = ResultUtils.errorOf(launchOutcome);
            callback.fail("SMARTPOS_NOT_AVAILABLE",
                    "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 SmartPos \u0631\u0648\u06cc \u0627\u06cc\u0646 \u062f\u0633\u062a\u06af\u0627\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a.",
                    error != null ? error.getMessage() : null);
        }
    }

    public final void queryTransaction(String resNum, PaymentCallback callback) {
        // An unknown resNum is answered at once on the caller's thread with found=false. Known
        // ones are queried on the executor.
        TransactionRecord record = store.find(resNum);
        if (record == null) {
            Map map = Collections.singletonMap("found", Boolean.FALSE);
            callback.succeed(map);
            return;
        }

        // The stored record is passed to the task, so the query runs off the caller's thread.
        executor.execute(new PaymentQueryTask(record, this, callback, 14));
    }

    public final boolean verifyTransaction(String refNum, String resNum) {
        // Makes at most three attempts, numbered 1 to 3, with 1.5 s between them.
        for (int attempt = 1; attempt < 4; attempt++) {
            // Stays -1 when getService returns null or the remote call throws RemoteException, so
            // that attempt counts as failed.
            int status = -1;
            try {
                IProxy s = getService();
                if (s != null) {
                    status = s.VerifyTransaction(1, refNum, resNum);
                }
            } catch (RemoteException e) {
                // counts as a failed attempt
            }

            // Status 0 and status 1 both return true, but only status 1 also prints by refNum. A
            // print failure is swallowed and does not change the result.
            if (status == 0 || status == 1) {
                if (status == 1) {
                    try {
                        IProxy s = this.service;
                        if (s != null) {
                            s.PrintByRefNum(refNum);
                        }
                    } catch (Throwable ignored) {
                        // printing is best effort
                    }
                }
                // A missing record does not prevent the true result.
                TransactionRecord record = store.find(resNum);
                if (record != null) {
                    store.save(new TransactionRecord(
                            record.resNum,
                            record.refNum,
                            record.pan,
                            record.terminalId,
                            true));
                }
                return true;
            }
            // Status -2 stops retrying at once, and so does the third attempt. For example, three
            // -1 results with service timeouts take about 3×5 s plus 2×1.5 s, roughly 18 s.
            if (status == -2 || attempt == 3) {
                break;
            }
            try {
                Thread.sleep(1500L);
            } catch (InterruptedException e) {
                throw sneakyThrow(e);
            }
        }
        return false;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast does nothing, so an interrupt surfaces as the original
        // InterruptedException.
        throw (T) thrown;
    }
}
