/*
 * Immutable pairing of an integer id with its InputTargetType.
 */
package unnamed;

public final class InputTarget {
    public final int id;
    public final InputTargetType type;

    public InputTarget(int id, InputTargetType type) {
        this.id = id;
        this.type = type;
    }
}
