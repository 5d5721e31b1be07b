package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A named on/off switch, one per tag. state is the switch; it starts from the saved state on the
 * first load(). enabled is what was last applied to the platform.
 */
public final class ToggleHandle {
    private static final Map<String, ToggleHandle> handles = new HashMap<>();

    public final String tag;
    public final AtomicBoolean state = new AtomicBoolean();
    public volatile boolean savedState;
    public volatile boolean enabled;
    private boolean loaded;

    private ToggleHandle(String tag) {
        this.tag = tag;
    }

    public static synchronized ToggleHandle of(String tag) {
        return handles.computeIfAbsent(tag, ToggleHandle::new);
    }

    public synchronized void load() {
        if (!loaded) {
            state.set(savedState);
            loaded = true;
        }
    }

    public void setState(boolean value) {
        savedState = value;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}
