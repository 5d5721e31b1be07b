/*
 * Stand-in for the SmartPos payment app's bound service (a device app, not to be had here). It
 * keeps the terminal's transactions and answers verify and print from them.
 */
package ir.sep.android.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public final class Proxy extends Service {

    /** One card transaction of the terminal. */
    public static final class Transaction {
        public final String refNum;
        public final String resNum;
        public final String amount;
        public boolean verified;

        public Transaction(String refNum, String resNum, String amount) {
            this.refNum = refNum;
            this.resNum = resNum;
            this.amount = amount;
        }
    }

    /** The terminal's journal, oldest first. */
    public static final List<Transaction> journal = new ArrayList<>();
    /** The RefNums of the receipts printed. */
    public static final List<String> printed = new ArrayList<>();

    public static synchronized Transaction find(String refNum) {
        for (Transaction t : journal) {
            if (t.refNum.equals(refNum)) return t;
        }
        return null;
    }

    /** The charge that was never verified (its advice not sent), or null. */
    public static synchronized Transaction open() {
        for (Transaction t : journal) {
            if (!t.verified) return t;
        }
        return null;
    }

    public static final IProxy.Stub binder = new IProxy.Stub() {
        @Override
        public int VerifyTransaction(int appId, String refNum, String resNum) {
            synchronized (Proxy.class) {
                Transaction t = find(refNum);
                if (t == null || (resNum != null && !resNum.equals(t.resNum))) return -2;
                if (t.verified) return 0;
                t.verified = true;
                return 1;
            }
        }

        @Override
        public void PrintByRefNum(String refNum) {
            synchronized (Proxy.class) {
                if (find(refNum) != null) printed.add(refNum);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
