/*
 * Encrypts single values with its key into a byte layout from which a reader can split the IV back
 * out from the ciphertext.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.Key;

import javax.crypto.Cipher;

/**
 * A storage cipher: a cipher and the key it encrypts with. Each value gets a fresh IV and is stored
 * as the IV length (one byte), the IV, then the ciphertext.
 */
public final class EncryptedData {
    public final Cipher cipher;
    public final Key key;

    public EncryptedData(Cipher cipher, Key key) {
        this.cipher = cipher;
        this.key = key;
    }

    public byte[] encrypt(byte[] input) throws Exception {
        // Initialising without an IV lets the provider pick a new random one, so no two values
        // share an IV.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // A cipher mode that uses no IV returns null, which is stored as a zero length byte
        // followed by no IV bytes.
        byte[] iv = cipher.getIV() == null ? new byte[0] : cipher.getIV();
        byte[] encrypted = cipher.doFinal(input);
        // Example: a 12-byte IV and 20 bytes of ciphertext give 33 bytes, and the first of them is
        // 12.
        return ByteBuffer.allocate(1 + iv.length + encrypted.length).put((byte) iv.length).put(iv).put(encrypted).array();
    }
}
