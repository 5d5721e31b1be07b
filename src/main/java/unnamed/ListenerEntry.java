package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** One registered listener: its executor, and whether it still receives values. */
public final class ListenerEntry {
    public final AtomicReference value;
    public final Executor executor;
    public final ValueListener listener;
    public final AtomicBoolean active = new AtomicBoolean(true);

    public ListenerEntry(AtomicReference value, Executor executor, ValueListener listener) {
        this.value = value;
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Hands the current value to the listener on its executor. An entry deactivated before the
     * executor runs it hands nothing. version is the dispatch count (0 for the first).
     */
    public final void dispatch(int version) {
        if (!this.active.get()) {
            return;
        }
        this.executor.execute(() -> {
            if (this.active.get()) {
                this.listener.onValue(this.value.get());
            }
        });
    }
}
