/*
 * Declares a single no-argument run method; the interface does not extend Runnable.
 */
package unnamed;

public interface Releasable {
    void run();
}
