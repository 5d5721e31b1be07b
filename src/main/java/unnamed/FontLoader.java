package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.FontsContract;

/** Loads the font that config requests and hands it to callback, which is read and cleared under lock. */
public final class FontLoader {
    public final Object lock = new Object();
    public LoadCallback callback;
    public FontRequestConfig config;
    public Context context;

    /** Asks the font provider for the requested font and returns the first one it gives. */
    public FontInfo fetchFontInfo() throws Exception {
        FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, config.request);
        if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContract.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return new FontInfo(fonts[0].getResultCode(), fonts[0].getUri());
    }

    /** Drops the callback, so nothing more is delivered. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }

    /** Hands a typeface retrieved without emoji metadata to the callback, if there still is one. */
    public void onTypefaceRetrieved(Typeface typeface) {
        synchronized (lock) {
            if (callback != null) {
                callback.onLoaded(new LoadedFont(typeface, null));
            }
        }
    }
}
