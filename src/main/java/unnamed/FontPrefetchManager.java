/*
 * Declares one method, prefetchDefaultFontManager, which takes no arguments and returns nothing.
 */
package unnamed;

public interface FontPrefetchManager {
    void prefetchDefaultFontManager();
}
