package unnamed;

import android.provider.FontRequest;

/** The font provider request of a FontLoader. */
public final class FontRequestConfig {
    public FontRequest request;
}
