package unnamed;

/**
 * An empty final class with no fields, state or behaviour.
 */
public final class Rotation {
}
