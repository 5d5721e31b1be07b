package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;

/** Receives the pages of a PDF rasterized in context's cache dir, then the end of the run. */
public abstract class PdfRasterizer {
    public Context context;

    /** One page's ARGB_8888 pixels. */
    public abstract void onPageRasterized(ByteBuffer image, int width, int height);

    /** The run has ended; error is null when every page was rasterized. */
    public abstract void onPageRasterEnd(String error);
}
