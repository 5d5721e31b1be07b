/*
 * Wraps one rasterized page as a Runnable, so whatever runs it can later hand the image buffer and
 * its width and height to the rasterizer's onPageRasterized.
 */
package unnamed;

import java.nio.ByteBuffer;

/** Hands one rasterized page to its rasterizer. */
public final class PageImagePost implements Runnable {
    public final PdfRasterizer rasterizer;
    public final ByteBuffer image;
    public final int width;
    public final int height;

    public PageImagePost(PdfRasterizer rasterizer, ByteBuffer image, int width, int height) {
        this.rasterizer = rasterizer;
        this.image = image;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        rasterizer.onPageRasterized(image, width, height);
    }
}
