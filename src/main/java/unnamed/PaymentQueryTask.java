package unnamed;

import android.os.RemoteException;

import ir.sep.android.Service.IProxy;

import java.util.Collections;

/**
 * Kind 14 answers a stored transaction (first: TransactionRecord, second: SmartPosBridge),
 * verifying it first when it is not verified yet. Kind 12 closes the terminal's open transaction
 * (first: SmartPosBridge, second: its RefNum) and answers its status: 0 closed, -1 no service.
 */
public final class PaymentQueryTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final PaymentCallback callback;

    public PaymentQueryTask(Object first, Object second, PaymentCallback callback, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (kind == 14) {
            TransactionRecord record = (TransactionRecord) first;
            SmartPosBridge bridge = (SmartPosBridge) second;
            boolean verified = record.verified || bridge.verifyTransaction(record.refNum, record.resNum);
            callback.succeed(verified
                    ? SmartPosBridge.buildSuccessResult(record.resNum, record.refNum, record.pan, record.terminalId)
                    : SmartPosBridge.buildChargedUnverifiedResult(record.refNum));
            return;
        }
        SmartPosBridge bridge = (SmartPosBridge) first;
        int status = -1;
        IProxy service = bridge.getService();
        if (service != null) {
            try {
                // Verifying the unsent advice is what closes it; 0 and 1 both mean it is closed.
                status = service.VerifyTransaction(1, (String) second, null);
                if (status == 1) status = 0;
            } catch (RemoteException e) {
                status = -1;
            }
        }
        callback.succeed(Collections.singletonMap("status", status));
    }
}
