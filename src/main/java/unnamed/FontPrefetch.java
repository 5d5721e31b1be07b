/*
 * Holds one mutable FontPrefetchHolder reference, which is null until it is assigned.
 */
package unnamed;

public final class FontPrefetch {
    public FontPrefetchHolder holder;
}
