package unnamed;

import android.graphics.Rect;

/**
 * Bounds of a viewport together with its rotation and size information.
 */
public final class ViewportInfo {

    /** The bounds of the viewport. */
    public final Rect bounds;

    public final Rotation rotation;

    public final SizeInfo sizeInfo;

    public ViewportInfo(
            Rect bounds,
            Rotation rotation,
            SizeInfo sizeInfo) {
        // Values are kept as given, with no null checks; bounds is a mutable Rect held by
        // reference, so later changes to it show here.
        this.bounds = bounds;
        this.rotation = rotation;
        this.sizeInfo = sizeInfo;
    }
}
