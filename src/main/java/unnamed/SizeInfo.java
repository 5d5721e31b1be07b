/*
 * An empty final class with no fields, state or behaviour.
 */
package unnamed;

public final class SizeInfo {
}
