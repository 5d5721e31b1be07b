/*
 * The possible token statuses; REGISTERED is the only value defined.
 */
package unnamed;

public enum TokenStatus {
    REGISTERED
}
