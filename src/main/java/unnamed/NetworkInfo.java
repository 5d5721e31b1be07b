package unnamed;

/** What is known of the active network; NetworkConnectionInfo is the one kind. */
public abstract class NetworkInfo {
}
