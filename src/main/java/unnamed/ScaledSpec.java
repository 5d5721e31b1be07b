/*
 * An immutable spec: a float scale plus two untyped parts. ScaledSpecSource caches one of these at
 * scale 1.
 */
package unnamed;

public final class ScaledSpec {
    public final float scale;
    public final Object primary;
    public final Object secondary;

    public ScaledSpec(float scale, Object primary, Object secondary) {
        this.scale = scale;
        this.primary = primary;
        this.secondary = secondary;
    }
}
