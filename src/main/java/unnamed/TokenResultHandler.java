/*
 * Passes token callbacks on to a TokenListener. A registered token whose check returns false and
 * whose value is non-null is forwarded as TokenInfo. Every error is passed to fail and reported as
 * handled.
 */
package unnamed;

public final class TokenResultHandler implements TokenCallback {
    public final TokenValidator tokenValidator;
    public final TokenListener listener;

    public TokenResultHandler(TokenValidator tokenValidator, TokenListener listener) {
        this.tokenValidator = tokenValidator;
        this.listener = listener;
    }

    @Override
    public final boolean onToken(TokenRecord token) {
        // Returns true only when TokenInfo was delivered. Any other status, a check that returns
        // true, or a null value all give false.
        if (token.status == TokenStatus.REGISTERED && !this.tokenValidator.check(token)) {
            String value = token.value;
            if (value != null) {
                TokenInfo info = new TokenInfo(value, token.expiry, token.issued);
                this.listener.onReady(info);
                return true;
            }
            Logger.error("Null token");
        }
        return false;
    }

    @Override
    public final boolean onError(Exception error) {
        this.listener.fail(error);
        return true;
    }
}
