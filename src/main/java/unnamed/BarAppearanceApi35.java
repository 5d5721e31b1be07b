/*
 * Sets light status or navigation bars only through the window's insets controller and leaves the
 * decor view's flags alone.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

/** API 35 and up: the insets controller's appearance alone. */
public final class BarAppearanceApi35 extends BarAppearanceController {

    public BarAppearanceApi35(Window window) {
        super(window);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        int bit = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        // The mask is always bit, so only this one appearance flag changes. light passes bit to
        // set it, and dark passes 0 to clear it, while other appearance bits stay as they are.
        this.window.getInsetsController().setSystemBarsAppearance(light ? bit : 0, bit);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        int bit = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        this.window.getInsetsController().setSystemBarsAppearance(light ? bit : 0, bit);
    }
}
