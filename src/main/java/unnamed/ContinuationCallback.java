/*
 * An interface with no methods; implementers take on nothing to define or override.
 */
package unnamed;

public interface ContinuationCallback {
}
