/*
 * The two notification channels are created together, once, inside the synchronized init, and the
 * accessors return null until that call. Both builders read a channel's id, so init must run
 * before foregroundBuilder or paymentBuilder; otherwise the field is null and getId throws
 * NullPointerException.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** The terminal service's two channels: a quiet one for its ongoing notice and a high one for payments. */
public final class NotificationHelper {
    public static NotificationChannel primary;
    public static NotificationChannel secondary;

    public static synchronized void init() {
        // Checking only primary is enough, because both channels are assigned together in this one
        // block.
        if (primary == null) {
            primary = new NotificationChannel("pos_remote", "کارتخوان", NotificationManager.IMPORTANCE_LOW);
            secondary = new NotificationChannel("pos_payment", "پرداخت", NotificationManager.IMPORTANCE_HIGH);
        }
    }

    public static NotificationChannel primaryChannel() {
        return primary;
    }

    public static NotificationChannel secondaryChannel() {
        return secondary;
    }

    public static Notification.Builder foregroundBuilder(Context context) {
        return new Notification.Builder(context, primary.getId());
    }

    public static Notification.Builder paymentBuilder(Context context) {
        return new Notification.Builder(context, secondary.getId());
    }
}
