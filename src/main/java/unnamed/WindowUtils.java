package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/** Lets the pay screen show over the lock screen and turn the screen on. */
public final class WindowUtils {

    public static void setupWindow(Activity activity) {
        activity.setShowWhenLocked(true);
        activity.setTurnScreenOn(true);
    }

    public static void applyFlags(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
}
