package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public final class Launcher {

    /**
     * Runs task on context, or on the scope's executor when context is null, and returns its job,
     * which is kept in the scope until cancelled. defaults is the caller's mask of arguments left
     * at their defaults.
     */
    public static Cancellable launch(TaskScope scope, Executor context, Runnable task, int defaults) {
        FutureTask<Object> future = new FutureTask<>(task, null);
        Cancellable job = new Cancellable(scope, future);
        scope.jobs.add(job);
        (context != null ? context : scope.executor).execute(future);
        return job;
    }
}
