package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The held locks by LockKey. A concurrent map, so a lock can be released while the keys are
 * being iterated.
 */
public final class LockTable {
    public final Object mutex = new Object();
    public final Map locks = new ConcurrentHashMap();

    /** Removes the entry from the table. */
    public void release(LockEntry entry) {
        locks.values().remove(entry);
    }
}
