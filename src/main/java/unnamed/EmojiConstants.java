package unnamed;

public final class EmojiConstants {
    /** Id of the emoji font load trace sections. */
    public static final int TRACE_ID = 0;
}
