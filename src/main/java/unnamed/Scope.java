/*
 * A marker interface with no methods; WaitingJob keeps one as its scope.
 */
package unnamed;

public interface Scope {
}
