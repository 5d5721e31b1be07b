/*
 * Writes warnings and errors to the Android log under the fixed tag Logger; warn joins its three
 * parts in order, taking the event's text from its toString.
 */
package unnamed;

import android.util.Log;

public final class Logger {
    public static final String TAG = "Logger";

    public static void warn(String before, Event event, String after) {
        Log.w(TAG, before + event + after);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
