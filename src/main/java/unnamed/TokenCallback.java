/*
 * Handles either a token result or an error, each answered with a boolean.
 */
package unnamed;

public interface TokenCallback {
    boolean onToken(TokenRecord token);

    boolean onError(Exception error);
}
