/*
 * Returns whether the given TokenRecord passes the check.
 */
package unnamed;

public interface TokenValidator {
    boolean check(TokenRecord token);
}
