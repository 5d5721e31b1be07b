package unnamed;

public final class StringUtils2 {

    /** True when the text is empty or only white space. */
    public static boolean isBlank(String text) {
        return text.trim().isEmpty();
    }
}
