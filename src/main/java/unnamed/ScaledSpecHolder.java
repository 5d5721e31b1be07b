/*
 * Wraps one ScaledSpec in a final field, so the holder can never be repointed.
 */
package unnamed;

public final class ScaledSpecHolder {
    public final ScaledSpec spec;

    public ScaledSpecHolder(ScaledSpec spec) {
        this.spec = spec;
    }
}
