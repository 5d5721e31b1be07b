/*
 * Stand-in for the SmartPos app's payment screen (a device app, not to be had here): turns the
 * payment request into the result the screen returns once the cardholder has acted.
 */
package ir.sep.android.smartpos;

import android.app.Activity;
import android.content.Intent;

import ir.sep.android.Service.Proxy;

public final class ThirdPartyActivity {
    /** The State the stand-in answers when the cardholder cancels. */
    public static final int STATE_CANCELLED = 1;
    public static final String TERMINAL_ID = "98765432";

    private static long nextRefNum = 100000000001L;

    /** Charges the request's Amount, or answers a cancel; the result code is resultCode(data). */
    public static Intent pay(Intent request, boolean cardholderCancels) {
        synchronized (Proxy.class) {
            Intent data = new Intent();
            Proxy.Transaction open = Proxy.open();
            if (open != null) {
                // An unsent advice blocks new charges until it is closed.
                return data.putExtra("State", 111).putExtra("NotSentAdviceRefNum", open.refNum);
            }
            if (cardholderCancels) {
                return data.putExtra("State", STATE_CANCELLED);
            }
            String refNum = String.valueOf(nextRefNum++);
            String resNum = request.getStringExtra("ResNum");
            Proxy.journal.add(new Proxy.Transaction(refNum, resNum, request.getStringExtra("Amount")));
            return data.putExtra("State", 0)
                    .putExtra("RefNum", refNum)
                    .putExtra("ResNum", resNum)
                    .putExtra("Pan", "603799******" + refNum.substring(refNum.length() - 4))
                    .putExtra("TerminalId", TERMINAL_ID);
        }
    }

    public static int resultCode(Intent data) {
        return data.getIntExtra("State", -1) == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
    }
}
