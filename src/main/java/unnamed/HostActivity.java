package unnamed;

import android.app.Activity;

/** The activity whose window a StatusBarController styles. */
public final class HostActivity extends Activity {
}
