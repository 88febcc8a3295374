package unnamed;

import java.nio.ByteBuffer;

import javax.crypto.Cipher;

/**
 * A storage cipher around a cipher initialised for encryption; each value is stored as the
 * cipher's IV length (one byte), the IV, then the ciphertext.
 */
public final class EncryptedData {
    public final Cipher cipher;

    public EncryptedData(Cipher cipher) {
        this.cipher = cipher;
    }

    public byte[] encrypt(byte[] input) throws Exception {
        byte[] iv = cipher.getIV() == null ? new byte[0] : cipher.getIV();
        byte[] encrypted = cipher.doFinal(input);
        return ByteBuffer.allocate(1 + iv.length + encrypted.length).put((byte) iv.length).put(iv).put(encrypted).array();
    }
}
