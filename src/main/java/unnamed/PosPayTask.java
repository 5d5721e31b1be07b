package unnamed;

import com.example.katira_general.pos.PosPayActivity;

/** Kind 0 retries the payment of the screen's request; kinds 1 and 2 close the screen. */
public final class PosPayTask implements Runnable {
    public final PosPayActivity activity;
    public final int kind;

    public PosPayTask(PosPayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            activity.startRequest(activity.getIntent().getStringExtra("requestId"));
        } else {
            activity.finish();
        }
    }
}
