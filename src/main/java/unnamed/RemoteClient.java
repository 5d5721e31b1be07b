package unnamed;

/** A connection the terminal service holds and closes when it is destroyed. */
public interface RemoteClient {
    void close();
}
