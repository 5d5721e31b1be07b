package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/** Where launched tasks run, and the jobs launched in it so far (for ScopeUtils.cancel). */
public final class TaskScope {
    public final Executor executor;
    public final List<Cancellable> jobs = new CopyOnWriteArrayList<>();

    public TaskScope(Executor executor) {
        this.executor = executor;
    }
}
