/*
 * Runs either a fresh payment request or, when recover is set, a query for requestId, each with a
 * new ReportStore and HttpPlatformListener. Any Throwable becomes a PaymentResult with status
 * error, the throwable's message and a null refNum, so a failure still reaches the callback as a
 * result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/** Runs one payment request on TerminalPaymentFlow's executor and hands its result to the main thread. */
public final class PaymentTask implements Runnable {
    public final PaymentCallback callback;
    public final SmartPosBridge bridge;
    public final Context context;
    public final String requestId;
    public final boolean recover;

    public PaymentTask(PaymentCallback callback, SmartPosBridge bridge, Activity activity, Context context,
                       String requestId, boolean recover) {
        this.callback = callback;
        this.bridge = bridge;
        this.context = context;
        this.requestId = requestId;
        this.recover = recover;
    }

    @Override
    public final void run() {
        PaymentResult result;
        try {
            ReportStore store = new ReportStore(context, 1);
            HttpPlatformListener listener = new HttpPlatformListener(store);
            result = recover
                    ? TerminalPaymentFlow.queryRequest(store, listener, bridge, requestId)
                    : TerminalPaymentFlow.startRequest(store, listener, bridge, requestId);
        } catch (Throwable e) {
            result = new PaymentResult("error", e.getMessage(), null);
        } finally {
            // Cleared in finally, so the running flag is reset on both the normal path and the
            // thrown path.
            TerminalPaymentFlow.running.set(false);
        }
        // The result is stored on the callback before the callback is posted, so it is already set
        // when the main thread handles the callback.
        callback.result = result;
        TerminalPaymentFlow.mainHandler.post(new DispatchTask(14, callback));
    }
}
