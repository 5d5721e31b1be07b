/*
 * Holds three unrelated roles, picked by the constructor used. With a task scope it launches a
 * scoped task under a lock and can dispose once, cancelling that job and launching a follow-up
 * task. With a single initial value it is a listener registry: a map from listener to entry, a
 * copy-on-write set of entries and a shared reference handed to each entry. With an activity and a
 * method channel it installs itself as the channel's handler and drives status and navigation bar
 * styling, saving the last style so restoreUiState can reapply it. Each method casts fields to the
 * types its matching constructor stored.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

// The fields hold different objects depending on which constructor created the instance.
public final class StatusBarController {
    /**
     * Set once by dispose and never cleared; it makes dispose run once and switches restoreUiState
     * to the reset path.
     */
    public boolean disposed;
    /**
     * The launched job, the entry set, or the last applied style, depending on the constructor.
     */
    public Object job;
    public final Object lock;
    public final Object listeners;
    public final Object scope;
    /**
     * Visibility flags restored by restoreUiState while not disposed.
     */
    public int uiFlags;

    public StatusBarController(TaskScope scope, ScopeOwner owner) {
        this.scope = scope;
        this.listeners = owner;
        this.lock = new Object();
        synchronized (this.lock) {
            // The job is stored inside the lock, so dispose, which also takes the lock, sees
            // either no job or the stored one.
            this.job = Launcher.launch(scope, null, new ScopedTask(this, null, 14), 3);
        }
    }

    /**
     * Registering the same listener again replaces its old entry, which is deactivated and removed
     * from the set before the new entry is added.
     */
    public final void addListener(Executor executor, ValueListener listener) {
        ListenerEntry entry;
        synchronized (this.lock) {
            ListenerEntry previous = (ListenerEntry) ((HashMap) this.listeners).remove(listener);
            if (previous != null) {
                previous.active.set(false);
                ((CopyOnWriteArraySet) this.job).remove(previous);
            }
            entry = new ListenerEntry((AtomicReference) this.scope, executor, listener);
            ((HashMap) this.listeners).put(listener, entry);
            ((CopyOnWriteArraySet) this.job).add(entry);
        }
        // Dispatch runs after the lock is released.
        entry.dispatch(0);
    }

    /**
     * A second call returns at once, so the job is cancelled and the follow-up task launched at
     * most once.
     */
    public final void dispose() {
        synchronized (this.lock) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            Cancellable running = (Cancellable) this.job;
            if (running != null) {
                running.cancel(null);
            }
            this.job = null;
        }
        Launcher.launch((TaskScope) this.scope, null, new ScopedTask(this, null, 5), 3);
    }

    public final void applyStyle(SystemChromeStyle style) {
        BarAppearanceController appearance;
        // Requires the activity constructor, since the lock field holds the activity there.
        Window window = ((Activity) this.lock).getWindow();
        window.getDecorView();
        // Picks the appearance helper by SDK level: 35 and up, 30 to 34, 26 to 29, or legacy below
        // 26.
        if (Build.VERSION.SDK_INT >= 35) {
            appearance = new BarAppearanceApi35(window);
        } else if (Build.VERSION.SDK_INT >= 30) {
            appearance = new BarAppearanceApi30(window);
        } else if (Build.VERSION.SDK_INT >= 26) {
            appearance = new BarAppearanceApi26(window);
        } else {
            appearance = new BarAppearanceLegacy(window);
        }
        // Below 30, bar backgrounds are drawn by the window and translucency is cleared so the
        // colors set below take effect.
        if (Build.VERSION.SDK_INT < 30) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        Brightness statusBrightness = style.statusBarIconBrightness;
        if (statusBrightness != null) {
            switch (statusBrightness) {
                // DARK icons mean light bars, so the flag is true; a null brightness leaves the
                // setting untouched.
                case DARK:
                    appearance.setLightStatusBars(true);
                    break;
                case LIGHT:
                    appearance.setLightStatusBars(false);
                    break;
                default:
                    break;
            }
        }
        Integer statusColor = style.statusBarColor;
        // Bar colors are skipped on 35 and up.
        if (statusColor != null && Build.VERSION.SDK_INT < 35) {
            window.setStatusBarColor(statusColor.intValue());
        }
        Boolean statusContrast = style.statusBarContrastEnforced;
        if (statusContrast != null && Build.VERSION.SDK_INT >= 29) {
            window.setStatusBarContrastEnforced(statusContrast.booleanValue());
        }
        // Navigation icon brightness and color are applied only on 26 and up.
        if (Build.VERSION.SDK_INT >= 26) {
            Brightness navigationBrightness = style.navigationBarIconBrightness;
            if (navigationBrightness != null) {
                switch (navigationBrightness) {
                    case DARK:
                        appearance.setLightNavigationBars(true);
                        break;
                    case LIGHT:
                        appearance.setLightNavigationBars(false);
                        break;
                    default:
                        break;
                }
            }
            Integer navigationColor = style.navigationBarColor;
            if (navigationColor != null && Build.VERSION.SDK_INT < 35) {
                window.setNavigationBarColor(navigationColor.intValue());
            }
        }
        Integer dividerColor = style.navigationBarDividerColor;
        // The divider color is applied only from 28 to 34.
        if (dividerColor != null && Build.VERSION.SDK_INT >= 28 && Build.VERSION.SDK_INT < 35) {
            window.setNavigationBarDividerColor(dividerColor.intValue());
        }
        Boolean navigationContrast = style.navigationBarContrastEnforced;
        if (navigationContrast != null && Build.VERSION.SDK_INT >= 29) {
            window.setNavigationBarContrastEnforced(navigationContrast.booleanValue());
        }
        // Saved so restoreUiState can apply the same style again.
        this.job = style;
    }

    /**
     * After dispose the visibility flags are reset to 0 and the decor no longer fits system
     * windows; otherwise uiFlags (layout stable and fullscreen unless changed) is applied. Either
     * way the saved style is applied again.
     */
    public final void restoreUiState() {
        Activity activity = (Activity) this.lock;
        if (this.disposed) {
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
            WindowFitting.setDecorFitsSystemWindows(activity.getWindow(), false);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(this.uiFlags);
        }
        // Null until applyStyle has run on this instance.
        SystemChromeStyle style = (SystemChromeStyle) this.job;
        if (style != null) {
            applyStyle(style);
        }
    }

    /**
     * Registry constructor: the listener map, entry set and shared reference start empty or at the
     * initial value.
     */
    public StatusBarController(Object initial) {
        this.lock = new Object();
        this.uiFlags = 0;
        this.disposed = false;
        this.listeners = new HashMap<>();
        this.job = new CopyOnWriteArraySet<>();
        this.scope = new AtomicReference<>(initial);
    }

    /**
     * Activity constructor: uiFlags start as layout stable plus layout fullscreen, and the job
     * stays null until a style is applied.
     */
    public StatusBarController(HostActivity activity, MethodCall channel, HostActivity delegate) {
        this.disposed = false;
        IndexedCallback handler = new IndexedCallback(26, this);
        this.lock = activity;
        this.scope = channel;
        channel.handler = handler;
        this.listeners = delegate;
        this.uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }
}
