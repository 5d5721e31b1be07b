/*
 * A mutable slot holding one untyped value, read and written directly.
 */
package unnamed;

public final class ResultHolder {
    public Object value;
}
