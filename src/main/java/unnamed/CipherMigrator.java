/*
 * Holds what re-encrypting stored preferences needs: a factory that builds a storage cipher from
 * options and an initialised Cipher, and the current storage cipher. encryptAll does the writing.
 * It turns each value into a string, encrypts its UTF-8 bytes, and stores the result as Base64
 * under the key's string form.
 */
package unnamed;

import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/** Moves secure storage to a new storage cipher. */
public final class CipherMigrator {
    /** Makes a storage cipher from the storage options and an initialised (authenticated) cipher. */
    public interface CipherFactory {
        EncryptedData create(Object options, Cipher cipher) throws Exception;
    }

    public final CipherFactory cipherFactory;
    public final Object options;
    public EncryptedData storageCipher;

    public CipherMigrator(CipherFactory cipherFactory, Object options, EncryptedData storageCipher) {
        this.cipherFactory = cipherFactory;
        this.options = options;
        this.storageCipher = storageCipher;
    }

    /**
     * Encrypts every entry with the given cipher and stores it, Base64, under its key; the values
     * are written in one commit, and a failed commit throws.
     */
    public static void encryptAll(HashMap data, SharedPreferences preferences, EncryptedData cipher) throws Exception {
        SharedPreferences.Editor editor = preferences.edit();
        // Keys and values go through String.valueOf, so a null value is stored as the encrypted
        // text "null".
        for (Object item : data.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            byte[] encrypted = cipher.encrypt(String.valueOf(entry.getValue()).getBytes(StandardCharsets.UTF_8));
            editor.putString(String.valueOf(entry.getKey()), Base64.getEncoder().encodeToString(encrypted));
        }
        // If encrypt throws partway through, commit is never reached and none of the edits are
        // applied; commit writes synchronously and returns false when it fails.
        if (!editor.commit()) {
            throw new IllegalStateException("Could not store the re-encrypted data");
        }
    }
}
