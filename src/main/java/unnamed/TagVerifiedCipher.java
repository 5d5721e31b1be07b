/*
 * Turns a CipherPrimitive into a MAC. computeTag asks the cipher for a tag of the fixed tagSize.
 * verify recomputes that tag over the data, compares it with the supplied one and fails through
 * MacChecks when they differ.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public final class TagVerifiedCipher implements MacAlgorithm {
    public final CipherPrimitive cipher;
    public final int tagSize;

    public TagVerifiedCipher(CipherPrimitive cipher, int tagSize) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Tags shorter than 10 bytes are refused before the cipher is used at all.
        if(tagSize < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }

        this.cipher = cipher;
        this.tagSize = tagSize;
        // Computing a tag over empty input checks that the key supports this tag size.
        this.cipher.tag(new byte[0], tagSize);
    }

    @Override
    public void verify(byte[] mac, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // MessageDigest.isEqual takes the same time wherever the bytes first differ, and a
        // supplied mac of another length simply does not match.
        if(!MessageDigest.isEqual(this.computeTag(data), mac)) {
            MacChecks.fail("invalid MAC");
        }
    }

    @Override
    public byte[] computeTag(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return this.cipher.tag(data, this.tagSize);
    }
}
