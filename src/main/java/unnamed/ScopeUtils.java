package unnamed;

public final class ScopeUtils {

    /** Cancels every job launched in scope and not cancelled yet. */
    public static void cancel(TaskScope scope) {
        for (Cancellable job : scope.jobs) {
            job.cancel(null);
        }
    }
}
