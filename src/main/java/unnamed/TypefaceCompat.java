/*
 * A process-wide TypefaceFactory held in a mutable static field that can be swapped.
 */
package unnamed;

public final class TypefaceCompat {
    public static TypefaceFactory impl = new TypefaceFactory();
}
