/*
 * fail always throws IllegalArgumentException carrying message, so it never returns normally.
 */
package unnamed;

public final class ArgumentChecks {

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
