/*
 * Holds one activity call that exists only from API 33, so callers must check the platform version
 * before using it.
 */
package unnamed;

import android.app.Activity;

/** Calls that exist from API 33. */
public final class Api33 {
    private Api33() {
    }

    /** Keeps the activity out of the recent-apps screenshot. */
    public static void configure(Activity activity) {
        activity.setRecentsScreenshotEnabled(false);
    }
}
