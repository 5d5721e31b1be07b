package unnamed;

import android.view.View;
import android.view.Window;

/** Below API 26: the decor view's light status bar flag; light navigation bars do not exist. */
public final class BarAppearanceLegacy extends BarAppearanceController {

    public BarAppearanceLegacy(Window window) {
        super(window);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        // No flag for it below API 26: nothing to set.
    }
}
