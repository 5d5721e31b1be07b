package unnamed;

import java.util.concurrent.CompletableFuture;

/** Completes its task once, with a result or an exception. */
public final class ResultSource {
    public final CompletableFuture<Object> task = new CompletableFuture<>();

    public final void setResult(Object result) {
        this.task.complete(result);
    }

    public final void setException(Exception exception) {
        this.task.completeExceptionally(exception);
    }
}
