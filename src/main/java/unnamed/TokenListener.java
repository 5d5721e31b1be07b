/*
 * Receives a ready TokenInfo, or the error raised when none could be produced.
 */
package unnamed;

public interface TokenListener {
    void onReady(TokenInfo info);

    void fail(Exception error);
}
