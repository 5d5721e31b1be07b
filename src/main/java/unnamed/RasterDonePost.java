package unnamed;

/** Hands the end of a rasterizing run, with its error or null, to the rasterizer. */
public final class RasterDonePost implements Runnable {
    public final PdfRasterizer rasterizer;
    public final String error;
    public final int kind;

    public RasterDonePost(PdfRasterizer rasterizer, String error, int kind) {
        this.rasterizer = rasterizer;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        rasterizer.onPageRasterEnd(error);
    }
}
