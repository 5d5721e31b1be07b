/*
 * Checked exception that adds no constructors, fields or messages of its own.
 */
package unnamed;

public final class NoCameraException extends Exception {
}
