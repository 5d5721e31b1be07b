package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/** A task launched in a TaskScope; cancel stops it (interrupting it if it is running). */
public final class Cancellable {
    public final TaskScope scope;
    public final Future<?> future;

    public Cancellable(TaskScope scope, Future<?> future) {
        this.scope = scope;
        this.future = future;
    }

    public final void cancel(CancellationException cause) {
        this.future.cancel(true);
        this.scope.jobs.remove(this);
    }
}
