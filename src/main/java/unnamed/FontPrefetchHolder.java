/*
 * Holds a single FontPrefetchManager reference in one mutable public field.
 */
package unnamed;

public final class FontPrefetchHolder {
    public FontPrefetchManager manager;
}
