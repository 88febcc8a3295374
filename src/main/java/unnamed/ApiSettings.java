/*
 * Provides a shared settings instance with no fields, as DEFAULT.
 */
package unnamed;

/** Default settings of the installation API client. */
public final class ApiSettings {
    public static final ApiSettings DEFAULT = new ApiSettings();
}
