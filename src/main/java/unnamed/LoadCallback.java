/*
 * Reports a font load's outcome: the loaded font, or the throwable that ended it.
 */
package unnamed;

public interface LoadCallback {
    void onLoaded(LoadedFont font);

    void onFailed(Throwable error);
}
