package unnamed;

import android.view.View;
import android.view.Window;

/** API 26 to 29: the decor view's light status and light navigation bar flags. */
public final class BarAppearanceApi26 extends BarAppearanceController {

    public BarAppearanceApi26(Window window) {
        super(window);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }
}
