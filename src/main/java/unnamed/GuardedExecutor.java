package unnamed;

/** insideTask is TRUE on a thread while it runs one of this executor's tasks. */
public final class GuardedExecutor {
    public final ThreadLocal insideTask = new ThreadLocal();
}
