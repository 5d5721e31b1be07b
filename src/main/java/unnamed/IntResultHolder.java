/*
 * Mutable int box; LatchTask writes the map's status entry into it.
 */
package unnamed;

public final class IntResultHolder {
    public int value;
}
