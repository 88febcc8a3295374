/*
 * Three constructors load five untyped fields for three separate jobs. The listener role finishes
 * a non-biometric-to-biometric storage migration once authentication succeeds, or fails its
 * TaskCompletionSource. The installation role reads a manifest flag and builds a task, either
 * chaining two continuation steps or sending a direct request. The provider role builds
 * StorageSettings from five providers. Each method casts the fields to the types its matching
 * constructor stored, so a method must only be called on an instance built by that constructor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;

public final class BiometricMigrationHelper implements Provider, Listener {
    /**
     * What each field holds depends on the constructor used; calling a method meant for another
     * constructor ends in a ClassCastException.
     */
    public final Object primary;
    public final Object secondary;
    public final Object prefs;
    public final Object callback;
    public final Object manager;

    public BiometricMigrationHelper(Context context, ContextHolder contextHolder, ComponentProvider componentProvider, TaskClient taskClient, VersionInfo versionInfo) {
        this.primary = new ApiClient(context, ApiClient.DEFAULT_API, ApiOptions.DEFAULT, ApiSettings.DEFAULT);
        this.secondary = contextHolder;
        this.prefs = componentProvider;
        this.callback = taskClient;
        this.manager = versionInfo;
    }

    /**
     * Ensures callers always get a non-null Exception, even when a failed task reports none.
     */
    public static Exception extractException(TaskResult task) {
        if (task.getException() != null) {
            return task.getException();
        }
        return new ExecutionException(new RuntimeException("Unexpected Error"));
    }

    @Override
    public void onSuccess(Object result) {
        // The result itself is only null-checked; the authenticated Cipher that matters was passed
        // to the constructor.
        Preconditions.checkNotNull(result);
        CipherMigrator cipherMigrator = (CipherMigrator) this.manager;
        TaskCompletionSource callback = (TaskCompletionSource) this.callback;
        try {
            Log.d("FlutterSecureStorage", "Step 5/6: Initializing current biometric cipher...");
            EncryptedData encryptedData = cipherMigrator.cipherFactory.create(cipherMigrator.options, (Cipher) this.primary);
            Log.d("FlutterSecureStorage", "Step 6/6: Encrypting all data with current biometric cipher...");
            // storageCipher is swapped only after every entry is re-encrypted, so a failure part
            // way leaves the old cipher in place and sends the exception to the completion source.
            CipherMigrator.encryptAll((HashMap) this.secondary, (SharedPreferences) this.prefs, encryptedData);
            cipherMigrator.storageCipher = encryptedData;
            Log.i("FlutterSecureStorage", "Non-biometric→Biometric migration completed! Data now requires biometric authentication.");
            callback.setResult(null);
        } catch (Exception e) {
            Log.e("FlutterSecureStorage", "Failed to complete migration after authentication", e);
            callback.setException(e);
        }
    }

    public boolean isInstallationIdEnabled() {
        Context context;
        ContextHolder contextHolder = (ContextHolder) this.secondary;
        // The holder must be active before its context is read.
        contextHolder.ensureActive();
        try {
            context = contextHolder.context;
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Without GET_META_DATA, metaData would be empty.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = applicationInfo.metaData;
                // A missing metadata bundle, a missing key or NameNotFoundException all give
                // false.
                if (bundle != null && bundle.containsKey("firebase_messaging_installation_id_enabled")) {
                    return applicationInfo.metaData.getBoolean("firebase_messaging_installation_id_enabled");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public TaskResult getInstallationTask() {
        boolean enabled = isInstallationIdEnabled();
        if (enabled) {
            VersionInfo versionInfo = (VersionInfo) this.manager;
            // Only at or above this version code, and with the flag on, does the chained-task path
            // run; otherwise a direct request is sent.
            if (versionInfo.getVersionCode() >= 261200000) {
                ExecutorService executor = ObjectUtils.newExecutor();
                // Both steps share one new executor and run in order, step 1 first, then step 0 on
                // its result.
                return ((ComponentProvider) this.prefs).getTask().onSuccessTask(executor, new ContinuationStep(this, executor, 1)).onSuccessTask(executor, new ContinuationStep(this, executor, 0));
            }
        }
        TaskClient taskClient = (TaskClient) this.callback;
        Bundle bundle = new Bundle();
        // The request carries an empty Bundle plus the enabled flag, and its result is converted
        // before being returned.
        return taskClient.sendRequest(VersionInfo.idFor((ContextHolder) taskClient.contextHolder), bundle, enabled).continueWith(new ResultConverter(), new Checks(23, taskClient));
    }

    @Override
    public Object get() {
        Executor executor = (Executor) ((Provider) this.primary).get();
        Serializer serializer = (Serializer) ((Provider) this.secondary).get();
        // Unlike the other fields, the clock is cast straight to Clock rather than to Provider
        // before get is called.
        Clock clock = (Clock) ((Clock) this.manager).get();
        EventStore eventStore = (EventStore) ((Provider) this.prefs).get();
        EventStore clientHealthStore = (EventStore) ((Provider) this.callback).get();
        return new StorageSettings(executor, serializer, clock, eventStore, clientHealthStore);
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("FlutterSecureStorage", "Biometric authentication failed for migration", e);
        ((TaskCompletionSource) this.callback).setException(new Exception("Migration cancelled: Biometric authentication failed", e));
    }

    /**
     * Builds the provider role used by get.
     */
    public BiometricMigrationHelper(Provider executorProvider, Provider serializerProvider, Clock clockProvider, Provider eventStoreProvider, Provider clientHealthStoreProvider) {
        this.primary = executorProvider;
        this.secondary = serializerProvider;
        this.manager = clockProvider;
        this.prefs = eventStoreProvider;
        this.callback = clientHealthStoreProvider;
    }

    /**
     * Builds the listener role used by onSuccess and onFailure.
     */
    public BiometricMigrationHelper(CipherMigrator cipherMigrator, Cipher cipher, HashMap data, SharedPreferences preferences, TaskCompletionSource completion) {
        this.manager = cipherMigrator;
        this.primary = cipher;
        this.secondary = data;
        this.prefs = preferences;
        this.callback = completion;
    }
}
