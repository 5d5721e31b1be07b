package unnamed;

import com.example.katira_general.pos.PosRemoteService;

/**
 * Kind 10 wakes the service's poll loop: a released stopSignal permit ends its wait, so the next
 * poll runs at once. The realtime client runs it on subscribing and for each event on its channel,
 * the confirmed subscription included.
 */
public final class ServiceAction implements Runnable {
    public final int kind;
    public final PosRemoteService service;

    public ServiceAction(int kind, PosRemoteService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void run() {
        if (kind == 10) {
            service.stopSignal.release();
        }
    }

    public void onSubscribed() {
        run();
    }
}
