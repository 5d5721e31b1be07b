/*
 * Value object wrapping an integer code, compared and hashed by that code alone.
 */
package unnamed;

public final class StateError {
    public final int code;

    public StateError(int code) {
        this.code = code;
    }

    public final boolean equals(Object obj) {
        if (obj == this) return true;
        return (obj instanceof StateError) && this.code == ((StateError) obj).code;
    }

    public final int hashCode() {
        // Code 0 hashes to (0 ^ 1000003) * 1000003, which overflows int to -721379959.
        return (this.code ^ 1000003) * 1000003;
    }

    public final String toString() {
        return StringUtils.appendField(new StringBuilder("StateError{code="), this.code, ", cause=null}");
    }
}
