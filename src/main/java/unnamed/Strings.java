package unnamed;

public final class Strings {

    /** A trace section name cut to the 127 characters that Trace accepts. */
    public static String wrap(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
