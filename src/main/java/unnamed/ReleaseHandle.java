/*
 * Declares a single release method that takes no arguments and returns nothing.
 */
package unnamed;

public interface ReleaseHandle {
    void release();
}
