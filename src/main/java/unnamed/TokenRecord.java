package unnamed;

/** A token result: its status, its value and when it expires and was issued. */
public final class TokenRecord {
    public final TokenStatus status;
    public final String value;
    public final long expiry;
    public final long issued;

    public TokenRecord(TokenStatus status, String value, long expiry, long issued) {
        this.status = status;
        this.value = value;
        this.expiry = expiry;
        this.issued = issued;
    }
}
