/*
 * Holds one mutable Registration, whose isReady reports whether its target has been set.
 */
package unnamed;

public final class Registrar {
    public Registration registration;
}
