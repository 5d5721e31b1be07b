package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

public final class TaskResults {

    /** Waits for task and returns its result, or throws the exception it completed with. */
    public static Object await(CompletableFuture<Object> task) throws Exception {
        try {
            return task.get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }
}
