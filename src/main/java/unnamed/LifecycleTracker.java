package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Keeps the lifecycle events it was sent, in order. */
public final class LifecycleTracker {
    public final List events = new ArrayList();

    public void handleEvent(LifecycleEvent event) {
        events.add(event);
    }
}
