package unnamed;

public final class ResultUtils {

    /** The cause of a failed outcome, or null when it succeeded. */
    public static Throwable errorOf(Object outcome) {
        return outcome instanceof FailureResult ? ((FailureResult) outcome).cause : null;
    }
}
