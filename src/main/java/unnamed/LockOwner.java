package unnamed;

import java.util.HashSet;

/**
 * Owns locks of table (DispatchTask kind 17): active is its current lock, keys the keys it holds
 * (null for all of them).
 */
public abstract class LockOwner {
    public ActiveLock active;
    public LockTable table;
    public HashSet keys;

    /** Writes out the owner's pending work before its locks are released. */
    public abstract void flush();
}
