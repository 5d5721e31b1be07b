/*
 * A marker interface with no methods, so it adds nothing callable to its implementers.
 */
package unnamed;

public interface Resumable {
}
