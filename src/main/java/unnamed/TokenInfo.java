/*
 * An immutable token string together with its expiry and issue times, both stored as long values.
 */
package unnamed;

public final class TokenInfo {
    public final String token;
    public final long expiry;
    public final long issued;

    public TokenInfo(String token, long expiry, long issued) {
        this.token = token;
        this.expiry = expiry;
        this.issued = issued;
    }
}
