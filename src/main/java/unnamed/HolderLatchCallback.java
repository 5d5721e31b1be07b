package unnamed;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Puts the answer into its holder and releases the thread waiting on the latch. */
public final class HolderLatchCallback extends PaymentCallback {
    public final CountDownLatch latch;

    public HolderLatchCallback(ResultHolder holder, CountDownLatch latch, int kind) {
        super(kind, holder);
        this.latch = latch;
    }

    @Override
    public final void succeed(Map map) {
        ((ResultHolder) target).value = map;
        latch.countDown();
    }

    /** A failure is answered like a declined payment, with success=false and its message. */
    @Override
    public final void fail(String code, String message, Object details) {
        MapBuilder map = MapHelpers.newBuilder();
        map.put("success", false);
        map.put("message", message);
        succeed(map.build());
    }
}
