package unnamed;

/** Verifies a charge that SmartPos reported and answers the payment's callback, if any. */
public final class PaymentFinishTask implements Runnable {
    public final int kind;
    public final SmartPosBridge bridge;
    public final String refNum;
    public final String resNum;
    public final PaymentCallback callback;
    public final String pan;
    public final String terminalId;

    public PaymentFinishTask(SmartPosBridge bridge, String refNum, String resNum, PaymentCallback callback,
                             String pan, String terminalId, int kind) {
        this.kind = kind;
        this.bridge = bridge;
        this.refNum = refNum;
        this.resNum = resNum;
        this.callback = callback;
        this.pan = pan;
        this.terminalId = terminalId;
    }

    @Override
    public final void run() {
        // verifyTransaction finds the stored record by its second argument, the res_num.
        boolean verified = bridge.verifyTransaction(refNum, resNum);
        if (callback != null) {
            callback.succeed(verified
                    ? SmartPosBridge.buildSuccessResult(resNum, refNum, pan, terminalId)
                    : SmartPosBridge.buildChargedUnverifiedResult(refNum));
        }
    }
}
