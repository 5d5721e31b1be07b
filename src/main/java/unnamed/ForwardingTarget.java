/*
 * Receives one value of any type through deliver; what happens to it is left to the
 * implementation.
 */
package unnamed;

public interface ForwardingTarget {
    void deliver(Object value);
}
