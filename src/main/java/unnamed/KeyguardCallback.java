/*
 * Reacts to the outcome of a keyguard dismissal requested for a PosPayActivity. A successful
 * dismissal starts the activity's request, using the requestId captured at construction. An error
 * and a cancellation are handled the same way: both hand the activity to onUnlockFailed.
 */
package unnamed;

import android.app.KeyguardManager;

import com.example.katira_general.pos.PosPayActivity;

public final class KeyguardCallback extends KeyguardManager.KeyguardDismissCallback {
    public final PosPayActivity activity;
    public final String requestId;

    public KeyguardCallback(PosPayActivity activity, String requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void onDismissSucceeded() {
        activity.startRequest(requestId);
    }

    @Override
    public final void onDismissError() {
        PosPayActivity.onUnlockFailed(activity);
    }

    @Override
    public final void onDismissCancelled() {
        PosPayActivity.onUnlockFailed(activity);
    }
}
