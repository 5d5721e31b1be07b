/*
 * Exposes an underlying service object, untyped, through a single getter.
 */
package unnamed;

public interface ServiceClient {
    Object getService();
}
