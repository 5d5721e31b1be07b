/*
 * Runs an operation given a client and a completion, both typed as Object.
 */
package unnamed;

public interface ServiceCall {
    void accept(Object client, Object completion);
}
