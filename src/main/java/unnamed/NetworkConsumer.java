/*
 * Receives the NetworkConnectionInfo built for the active network.
 */
package unnamed;

public interface NetworkConsumer {
    void accept(NetworkConnectionInfo info);
}
