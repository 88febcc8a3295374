/*
 * Tests three uses of BiometricMigrationHelper, each built through a different constructor. An
 * installation-token path depends on a manifest meta-data flag and a version number. A
 * provider-based constructor assembles StorageSettings. A migration callback re-encrypts stored
 * values with an authenticated cipher and only then switches the migrator over to it, completing a
 * TaskCompletionSource with the outcome.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallationAndMigrationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the meta-data flag into the package info, or leaves it out when the flag is null. It
     * then gets the token with the installation-id task already resolved to "fid-1", and waits up
     * to 500 × 10 ms for the asynchronous result.
     */
    private Object token(Boolean flag, int version) throws Exception {
        Bundle metaData = new Bundle();
        if (flag != null) metaData.putBoolean("firebase_messaging_installation_id_enabled", flag);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        TaskCompletionSource installationId = new TaskCompletionSource();
        installationId.setResult("fid-1");
        ContextHolder holder = new ContextHolder(app);
        BiometricMigrationHelper helper = new BiometricMigrationHelper(app, holder, installationId::getTask, new TaskClient(holder), new VersionInfo(version));
        TaskResult task = helper.getInstallationTask();
        // The helper completes its task asynchronously, so this polls instead of reading the
        // result at once.
        for (int i = 0; i < 500 && !task.isComplete(); i++) Thread.sleep(10);
        assertTrue(task.isSuccessful());
        return task.getResult();
    }

    @Test
    public void installationTokenPathFollowsTheFlagAndVersion() throws Exception {
        // With no flag, the result is a 32-character string.
        Object plain = token(null, 261200000);
        assertEquals(32, ((String) plain).length());
        // Setting the flag to false, or setting it to true with a version one below 261200000,
        // gives the same value as the default.
        assertEquals(plain, token(false, 261200000));
        assertEquals(plain, token(true, 261199999));
        // Only the flag set to true together with a version of at least 261200000 takes the other
        // path and gives a different value.
        assertNotEquals(plain, token(true, 261200000));
    }

    @Test
    public void getBuildsStorageSettingsFromTheProviders() {
        // The same store is passed for both store providers, so the assertions only show that one
        // of them ends up as the client health store.
        Clock clock = new Clock();
        EventStore store = new EventStore(app, null, clock);
        Serializer serializer = new Serializer() { };
        // A direct executor is passed, and get() builds settings that hold the very objects the
        // providers returned.
        StorageSettings settings = (StorageSettings) new BiometricMigrationHelper(() -> (java.util.concurrent.Executor) Runnable::run, () -> serializer, clock, () -> store, () -> store).get();
        assertSame(serializer, settings.serializer);
        assertSame(clock, settings.clock);
        assertSame(store, settings.clientHealthStore);
    }

    @Test
    public void migrationReencryptsEverythingBeforeSwappingTheCipher() throws Exception {
        SecretKey key = KeyGenerator.getInstance("AES").generateKey();
        Cipher authenticated = Cipher.getInstance("AES/GCM/NoPadding");
        // Initializing for encryption without parameters lets the cipher pick a random IV, which
        // the stored record must carry.
        authenticated.init(Cipher.ENCRYPT_MODE, key);
        EncryptedData old = new EncryptedData(null, null);
        // The factory wraps the authenticated cipher with the key, and old is the value the
        // migrator holds until the migration succeeds.
        CipherMigrator migrator = new CipherMigrator((options, cipher) -> new EncryptedData(cipher, key), null, old);
        SharedPreferences prefs = app.getSharedPreferences("secure", 0);
        HashMap<String, String> data = new HashMap<>(Map.of("a", "one", "b", "two"));
        TaskCompletionSource done = new TaskCompletionSource();
        // onSuccess re-encrypts every entry, writes it to prefs, installs the new cipher and
        // completes the task with null.
        new BiometricMigrationHelper(migrator, authenticated, data, prefs, done).onSuccess("authenticated");
        assertTrue(done.getTask().isSuccessful());
        assertNull(done.getTask().getResult());
        assertSame(authenticated, migrator.storageCipher.cipher);
        for (String name : data.keySet()) {
            // Each stored value is Base64 of a one-byte IV length, then the IV, then the GCM
            // ciphertext, which is decrypted here with a 128-bit tag.
            ByteBuffer stored = ByteBuffer.wrap(Base64.getDecoder().decode(prefs.getString(name, null)));
            byte[] iv = new byte[stored.get()];
            stored.get(iv);
            Cipher decrypt = Cipher.getInstance("AES/GCM/NoPadding");
            decrypt.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
            assertEquals(data.get(name), new String(decrypt.doFinal(Arrays.copyOfRange(stored.array(), stored.position(), stored.limit()))));
        }

        // When the factory throws, the task fails with that exception and the migrator keeps its
        // old cipher.
        CipherMigrator failing = new CipherMigrator((options, cipher) -> { throw new IllegalStateException("no key"); }, null, old);
        TaskCompletionSource failed = new TaskCompletionSource();
        new BiometricMigrationHelper(failing, authenticated, data, prefs, failed).onSuccess("authenticated");
        assertEquals("no key", failed.getTask().getException().getMessage());
        assertSame(old, failing.storageCipher);

        TaskCompletionSource cancelled = new TaskCompletionSource();
        Exception denied = new Exception("denied");
        // An authentication failure wraps the original exception as the cause under a fixed
        // message.
        new BiometricMigrationHelper(migrator, authenticated, data, prefs, cancelled).onFailure(denied);
        assertEquals("Migration cancelled: Biometric authentication failed", cancelled.getTask().getException().getMessage());
        assertSame(denied, cancelled.getTask().getException().getCause());
    }
}
