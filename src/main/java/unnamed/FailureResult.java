/*
 * Serializable wrapper for the Throwable behind a failure, with equality and hashing based only on
 * that cause.
 */
package unnamed;

import java.io.Serializable;

/**
 * Holds the cause of a failed result.
 */
public final class FailureResult implements Serializable {
    public final Throwable cause;

    public FailureResult(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FailureResult) {
            Throwable other = ((FailureResult) obj).cause;

            return ObjectUtils.equal(cause, other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the cause, matching equals, which compares only the cause.
        return cause.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + this.cause + ")";
    }
}
