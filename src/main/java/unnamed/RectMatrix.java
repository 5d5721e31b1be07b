package unnamed;

/** Bounds of points transformed by a 4x4 column-major matrix. */
public final class RectMatrix {
    public final boolean is2D;
    public final double[] matrix;
    /** minX, maxX, minY, maxY */
    public final double[] bounds;

    public RectMatrix(boolean is2D, double[] matrix, double[] bounds) {
        this.is2D = is2D;
        this.matrix = matrix;
        this.bounds = bounds;
    }

    /** Transforms the point (x, y, 0, 1) and widens the bounds to hold it. */
    public final void expand(double x, double y) {
        double[] m = matrix;
        double tx = m[0] * x + m[4] * y + m[12];
        double ty = m[1] * x + m[5] * y + m[13];
        if (!is2D) {
            double w = m[3] * x + m[7] * y + m[15];
            tx /= w;
            ty /= w;
        }
        bounds[0] = Math.min(bounds[0], tx);
        bounds[1] = Math.max(bounds[1], tx);
        bounds[2] = Math.min(bounds[2], ty);
        bounds[3] = Math.max(bounds[3], ty);
    }
}
