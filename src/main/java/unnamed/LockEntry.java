/*
 * Empty class; LockTable removes it from its values using inherited equals, which compares by
 * identity.
 */
package unnamed;

public final class LockEntry {
}
