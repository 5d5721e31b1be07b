/*
 * An empty class. FoldingFeature compares types by reference, so equal features need the same
 * instance.
 */
package unnamed;

public final class FoldingType {
}
