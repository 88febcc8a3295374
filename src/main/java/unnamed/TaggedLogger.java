/*
 * Writes debug log lines under the tag prefixed with AS/, and only while enabled is true; enabled
 * starts out false.
 */
package unnamed;

import android.util.Log;

public final class TaggedLogger {
    public boolean enabled;

    public final void log(String tag, String message) {
        if (this.enabled) {
            Log.d("AS/".concat(tag), message);
        }
    }
}
