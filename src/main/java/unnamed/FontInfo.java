package unnamed;

import android.net.Uri;

/** One font from a font provider: its result code (0 when usable) and its file's uri. */
public final class FontInfo {
    public final int statusCode;
    public final Uri uri;

    public FontInfo(int statusCode, Uri uri) {
        this.statusCode = statusCode;
        this.uri = uri;
    }
}
