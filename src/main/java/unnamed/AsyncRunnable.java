/*
 * Applies an enabled flag to the ToggleHandle looked up by tag and reports the outcome to a
 * ResultCallback: Unit.INSTANCE on success, or the caught Exception on failure. The mode set at
 * construction picks the path. Mode 0 loads the handle and changes it only when its state actually
 * flips; any other mode calls setState directly.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;

public final class AsyncRunnable implements Runnable {
    public final int mode;
    public final String tag;
    public final boolean enabled;
    public final ResultCallback callback;

    public AsyncRunnable(String tag, boolean enabled, ResultCallback callback, int mode) {
        this.mode = mode;
        this.tag = tag;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Unit unit = Unit.INSTANCE;
                try {
                    ToggleHandle handle = ToggleHandle.of(this.tag);
                    handle.load();
                    // compareAndSet from !enabled to enabled succeeds only on a real change. With
                    // enabled true and state false, it flips and continues. If the state is
                    // already true, nothing is applied, yet onSuccess still fires.
                    if (handle.state.compareAndSet(!this.enabled, this.enabled)) {
                        // Even after the flip, setEnabled runs only while the Platform flag reads
                        // true; otherwise the new state is stored but not applied.
                        AtomicBoolean platformAvailable = Platform.INSTANCE.flag;
                        boolean active = platformAvailable.get();
                        if (this.enabled && active) {
                            handle.setEnabled(true);
                        } else if (!this.enabled && active) {
                            handle.setEnabled(false);
                        }
                    }
                    this.callback.onSuccess(unit);
                } catch (Exception e) {
                    this.callback.onFailure(e);
                }
                break;
            default:
                unit = Unit.INSTANCE;
                try {
                    ToggleHandle.of(this.tag).setState(this.enabled);
                    this.callback.onSuccess(unit);
                } catch (Exception e) {
                    this.callback.onFailure(e);
                }
                break;
        }
    }
}
