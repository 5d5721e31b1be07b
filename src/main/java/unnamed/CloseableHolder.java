package unnamed;

/** Holds something to close; released is set once its close has begun. */
public abstract class CloseableHolder {
    public boolean released;

    public abstract void close();
}
