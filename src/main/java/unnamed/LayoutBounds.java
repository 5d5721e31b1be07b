/*
 * Plain mutable holder for a position, a size, an integer type and a parent reference, with no
 * logic of its own.
 */
package unnamed;

public final class LayoutBounds {
    public int x;
    public int y;
    public int width;
    public int height;
    public int type;
    public LayoutParent parent;
}
