/*
 * Provides a shared options instance with no fields, as DEFAULT.
 */
package unnamed;

/** Default options of the installation API client. */
public final class ApiOptions {
    public static final ApiOptions DEFAULT = new ApiOptions();
}
