/*
 * Produces a value from a ScaledSpecSource: index 0 builds a ScaledSpec with 1.0f and the source's
 * primary and secondary, any other index wraps the cached spec.
 */
package unnamed;

public final class ValueFactory implements Producer {
    public final ScaledSpecSource owner;
    public final int index;

    public ValueFactory(ScaledSpecSource source, int index) {
        this.index = index;
        this.owner = source;
    }

    @Override
    public final Object produce() {
        ScaledSpecSource source = this.owner;
        switch (this.index) {
            case 0:
                return new ScaledSpec(1.0f, source.primary, source.secondary);
            default:
                return new ScaledSpecHolder((ScaledSpec) source.cachedSpec.getValue());
        }
    }
}
