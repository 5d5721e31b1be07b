/*
 * Computes a tag over data and checks a given tag against data; both may throw
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface MacAlgorithm {
    void verify(byte[] mac, byte[] data) throws GeneralSecurityException;

    byte[] computeTag(byte[] data) throws GeneralSecurityException;
}
