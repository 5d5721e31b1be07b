package unnamed;

public final class Checks {

    /** Rejects a null or empty value with message. */
    public static void checkNotEmpty(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }
}
