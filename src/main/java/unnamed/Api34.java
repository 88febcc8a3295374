/*
 * Holds a foreground-service start in the three-argument form, which exists only from API 34.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/** Calls that exist from API 34. */
public final class Api34 {
    private Api34() {
    }

    /** Starts the connection service in the foreground with the type the manifest declares. */
    public static void startForeground(Service service, Notification notification) {
        // The first argument is the notification id that startForeground pairs with this
        // notification.
        service.startForeground(58143, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
