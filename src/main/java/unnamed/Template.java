/*
 * Wraps one untyped value; describe formats a value without needing an instance.
 */
package unnamed;

/** A template wrapping one value. */
public final class Template {
    public final Object value;

    public Template(Object value) {
        this.value = value;
    }

    /**
     * String concatenation prints a null value as null.
     */
    public static String describe(Object value) {
        return "Template(value=" + value + ")";
    }
}
