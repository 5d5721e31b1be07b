package unnamed;

import javax.crypto.BadPaddingException;

public final class MacChecks {

    /** Rejects data whose tag did not check out. */
    public static void fail(String message) throws BadPaddingException {
        throw new BadPaddingException(message);
    }
}
