/*
 * An empty final class whose instances serve only as identities.
 */
package unnamed;

public final class SourceHandle {
}
