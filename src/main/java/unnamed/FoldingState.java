/*
 * An empty class. FoldingFeature compares states by reference, so equal features need the same
 * instance.
 */
package unnamed;

public final class FoldingState {
}
