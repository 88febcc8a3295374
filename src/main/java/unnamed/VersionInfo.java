/*
 * Wraps a fixed version code and, as a static method, takes the request id from the holder's
 * context package name.
 */
package unnamed;

/** The version of the platform messaging service on the device. */
public final class VersionInfo {
    private final int versionCode;

    public VersionInfo(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /** The id a request is sent under: the app's package. */
    public static String idFor(ContextHolder holder) {
        return holder.context.getPackageName();
    }
}
