/*
 * A checked exception that adds no fields or constructors of its own.
 */
package unnamed;

public final class CameraException extends Exception {
}
