/*
 * Wraps API 26 calls: init does nothing, and startForegroundService starts a service that must
 * then call startForeground within the platform's time limit.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/** API 26+ notification and service calls. */
public final class NotificationChannelFinder {
    private NotificationChannelFinder() {
    }

    /** Called before API 26 notification work; the platform needs no preparation on this side. */
    public static void init() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
