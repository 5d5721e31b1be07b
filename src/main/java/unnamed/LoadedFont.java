/*
 * Immutable result of a font load: the Typeface, plus a MetadataRecord that keeps the font's data
 * unparsed.
 */
package unnamed;

import android.graphics.Typeface;

public final class LoadedFont {
    public final Typeface typeface;
    public final MetadataRecord metadata;

    public LoadedFont(Typeface typeface, MetadataRecord metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
