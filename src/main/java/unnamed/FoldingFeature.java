/*
 * Pairs window bounds with a folding type and a folding state. The constructor assigns all three
 * fields and then rejects empty or misplaced bounds. equals, hashCode and toString all use all
 * three fields.
 */
package unnamed;

public final class FoldingFeature {
    public final FoldingType type;
    public final FoldingState state;
    public final WindowRect bounds;

    public FoldingFeature(WindowRect bounds, FoldingType type, FoldingState state) {
        this.bounds = bounds;
        this.type = type;
        this.state = state;
        // Rejected only when width and height are both zero. A zero-width strip such as
        // left=right=100, top=0, bottom=800 passes this check.
        if (bounds.right - bounds.left == 0 && bounds.bottom - bounds.top == 0) {
            ArgumentChecks.fail("Bounds must be non zero");
            throw null;
        }
        // The bounds must touch the top or left window edge. For example, left=0, top=50 passes,
        // and left=30, top=0 passes, but left=30, top=50 fails.
        if (bounds.left != 0 && bounds.top != 0) {
            ArgumentChecks.fail("Bounding rectangle must start at the top or left window edge for folding features");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // A null other gives a null class, so the class comparison below returns false without a
        // cast.
        Class<?> runtimeClass = (other != null ? other.getClass() : null);
        if (!FoldingFeature.class.equals(runtimeClass)) return false;
        FoldingFeature that = (FoldingFeature) other;
        if (!bounds.equals(that.bounds)) return false;
        if (type != that.type) return false;
        return state == that.state;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the same order equals checks them, as 31*(31*bounds + type) +
        // state.
        return (31 * (31 * bounds.hashCode() + type.hashCode())) + state.hashCode();
    }

    @Override
    public final String toString() {
        return FoldingFeature.class.getSimpleName() + " { " + bounds + ", type=" + type + ", state=" + state + " }";
    }
}
