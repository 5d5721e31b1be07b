/*
 * Holds the ForwardingTarget that values go to, in one mutable field.
 */
package unnamed;

public final class ForwardingTask {
    public ForwardingTarget target;
}
