package unnamed;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Puts the close status into its holder and releases the thread waiting on the latch. */
public final class LatchTask extends PaymentCallback {
    public final CountDownLatch latch;

    public LatchTask(int kind, IntResultHolder holder, CountDownLatch latch) {
        super(kind, holder);
        this.latch = latch;
    }

    @Override
    public final void succeed(Map map) {
        ((IntResultHolder) target).value = ((Integer) map.get("status")).intValue();
        latch.countDown();
    }

    /** The holder keeps the value it had. */
    @Override
    public final void fail(String code, String message, Object details) {
        latch.countDown();
    }
}
