package unnamed;

import com.example.katira_general.pos.PosPayActivity;
import com.example.katira_general.pos.PosRemoteService;

/**
 * Runs 3 s after a notification launch: when that launch is still the latest and the pay screen
 * has not started since, the screen is woken so the full-screen notification shows.
 */
public final class StatusCheckTask implements Runnable {
    public final long launchTime;
    public final PosRemoteService service;

    public StatusCheckTask(long launchTime, PosRemoteService service) {
        this.launchTime = launchTime;
        this.service = service;
    }

    @Override
    public final void run() {
        if (service.lastRequestTime == launchTime && PosPayActivity.lastStartTime < launchTime) {
            service.acquireWakeLock();
        }
    }
}
