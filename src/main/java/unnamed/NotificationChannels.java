/*
 * Reads two fixed notification channels by id from the given NotificationManager, one for the
 * background connection and one for messages; neither method creates a channel.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Looks up the app's notification channels (API 26+); null when the channel doesn't exist. */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    public static NotificationChannel findConnectionChannel(NotificationManager manager) {
        return manager.getNotificationChannel("dranovan_background_connection");
    }

    public static NotificationChannel getChannel(NotificationManager manager) {
        return manager.getNotificationChannel("dranovan_messages");
    }
}
