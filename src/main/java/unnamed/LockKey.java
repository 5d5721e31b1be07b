/*
 * Empty class that serves as the key type of LockTable's lock map.
 */
package unnamed;

public final class LockKey {
}
