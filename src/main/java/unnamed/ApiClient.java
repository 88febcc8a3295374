/*
 * Bundles an installation API client's context, API name, options and settings as final references
 * that are set once in the constructor.
 */
package unnamed;

import android.content.Context;

/** The client for the platform installation API, with its options and settings. */
public final class ApiClient {
    /**
     * The API name a caller can pass when it has no other.
     */
    public static final String DEFAULT_API = "installations";
    public final Context context;
    public final String api;
    public final ApiOptions options;
    public final ApiSettings settings;

    public ApiClient(Context context, String api, ApiOptions options, ApiSettings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }
}
