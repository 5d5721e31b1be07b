/*
 * Holds one mutable boolean, active, which starts out false.
 */
package unnamed;

public final class ActiveHolder {
    public boolean active;
}
