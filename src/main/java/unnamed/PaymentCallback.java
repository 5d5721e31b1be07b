package unnamed;

import java.util.Map;

/**
 * Kind 0 forwards succeed and fail to the callback it wraps. Kind 6 shows its result on the pay
 * screen it holds when onResult runs on the main thread.
 */
public class PaymentCallback {
    public final int kind;
    public final Object target;
    public PaymentResult result;

    public PaymentCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void succeed(Map map) {
        ((PaymentCallback) target).succeed(map);
    }

    public void fail(String code, String message, Object details) {
        ((PaymentCallback) target).fail(code, message, details);
    }

    public void onResult() {
        new MultiTaskRunnable(7, target, result).run();
    }
}
