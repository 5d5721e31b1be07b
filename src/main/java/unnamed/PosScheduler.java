package unnamed;

import android.content.Context;
import android.content.Intent;

import com.example.katira_general.pos.PosRemoteService;

/**
 * Starts the terminal service in the foreground, from the app or from boot; the service itself
 * checks whether it has what it needs.
 */
public final class PosScheduler {

    public static void schedule(Context context, boolean fromApp) {
        context.startForegroundService(new Intent(context, PosRemoteService.class));
    }
}
