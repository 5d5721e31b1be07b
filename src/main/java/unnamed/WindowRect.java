/*
 * A value type with immutable edges, so equal rectangles always hash alike and are safe to use as
 * map keys.
 */
package unnamed;

/** A rectangle in window coordinates; equal when its four edges are. */
public final class WindowRect {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public WindowRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without any extra check.
        if (!(obj instanceof WindowRect)) return false;
        WindowRect other = (WindowRect) obj;
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        // Folds the edges with the multiplier 31. For example, edges (1,2,3,4) give
        // ((1*31+2)*31+3)*31+4 = 1026*31+4 = 31810.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public String toString() {
        return "WindowRect(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }
}
