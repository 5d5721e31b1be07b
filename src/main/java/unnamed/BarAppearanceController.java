package unnamed;

import android.view.View;
import android.view.Window;

/** Makes a window's status and navigation bars light (dark icons) or not. */
public abstract class BarAppearanceController {
    public final Window window;

    public BarAppearanceController(Window window) {
        this.window = window;
    }

    public abstract void setLightStatusBars(boolean light);

    public abstract void setLightNavigationBars(boolean light);

    /** Sets or clears one of the decor view's system UI visibility flags. */
    protected final void setUiFlag(int flag, boolean set) {
        View decor = this.window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(set ? flags | flag : flags & ~flag);
    }
}
