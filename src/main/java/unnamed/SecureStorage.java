package unnamed;

import android.content.Context;

/** The client for the platform installation API, with its options and executor settings. */
public final class SecureStorage {
    public static final String DEFAULT_API = "installations";
    public final Context context;
    public final String api;
    public final ExecutorConfig executorConfig;
    public final ExecutorConfig2 executorConfig2;

    public SecureStorage(Context context, String api, ExecutorConfig executorConfig, ExecutorConfig2 executorConfig2) {
        this.context = context;
        this.api = api;
        this.executorConfig = executorConfig;
        this.executorConfig2 = executorConfig2;
    }
}
