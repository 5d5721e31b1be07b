package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one pending item until its scheduled release runs (DispatchTask kind 16); released items
 * are kept in released, in order.
 */
public final class ReleaseTarget {
    public final Object lock = new Object();
    public Object scheduled;
    public PendingItem pending;
    public final List released = new ArrayList();

    public void release(PendingItem item) {
        released.add(item);
    }
}
