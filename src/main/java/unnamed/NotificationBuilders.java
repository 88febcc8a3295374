/*
 * Creates notification builders tied to one channel id; the two-argument constructor exists only
 * from API 26, so callers must check the platform version.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

/** Builds reminder notifications on the "dranovan_messages" channel (API 26+). */
public final class NotificationBuilders {
    private NotificationBuilders() {
    }

    public static Notification.Builder create(Context context) {
        return new Notification.Builder(context, "dranovan_messages");
    }
}
