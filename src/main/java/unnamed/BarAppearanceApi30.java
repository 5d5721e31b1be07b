package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * API 30 to 34: the insets controller's appearance. The legacy light flag is kept in step,
 * since on these levels a decor view's legacy flags can override the appearance.
 */
public final class BarAppearanceApi30 extends BarAppearanceController {

    public BarAppearanceApi30(Window window) {
        super(window);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
        int bit = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        this.window.getInsetsController().setSystemBarsAppearance(light ? bit : 0, bit);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
        int bit = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        this.window.getInsetsController().setSystemBarsAppearance(light ? bit : 0, bit);
    }
}
