package unnamed;

/** Holds the two parts of a spec; cachedSpec is their spec at scale 1, made once on first use. */
public final class ScaledSpecSource {
    public final Object primary;
    public final Object secondary;
    public final Lazy cachedSpec;

    public ScaledSpecSource(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
        this.cachedSpec = new Lazy(new ValueFactory(this, 0));
    }
}
