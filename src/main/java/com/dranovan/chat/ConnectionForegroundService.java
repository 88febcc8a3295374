/*
 * Runs a foreground service that keeps the chat connection going and shows a quiet, ongoing
 * notification while it does. The static fields serviceRunning, foregroundStarted, generation and
 * stateListener are shared with the code that asks for the service. A start intent carries a
 * requestGeneration extra, and the service is stopped again unless that extra matches the current
 * generation. Each change to the flags is reported through stateListener.onStateChanged. Removing
 * the task increments generation, which turns away in-flight start requests, and onDestroy clears
 * the flags only if this instance's generation is still current.
 */
package com.dranovan.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import unnamed.Api34;
import unnamed.ConnectionStateListener;
import unnamed.ObjectUtils;

public final class ConnectionForegroundService extends Service {
    public static boolean serviceRunning;
    public static boolean foregroundStarted;
    /**
     * Incremented in onTaskRemoved, so an intent carrying an older value is refused. For example,
     * with generation 3 an intent carrying 2 is stopped at once.
     */
    public static int generation;
    public static ConnectionStateListener stateListener;
    /**
     * Stays -1 until a start request is accepted, and is compared with generation in onDestroy.
     */
    public int startedGeneration = -1;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start the service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra gives -1.
        int requestGeneration = intent == null ? -1 : intent.getIntExtra("requestGeneration", -1);
        // Only a start request of the current generation may bring the service to the foreground.
        if (!serviceRunning || stateListener == null || requestGeneration != generation) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Recorded before the notification work, so onDestroy can still judge whether this
        // instance is current if startForeground throws.
        startedGeneration = requestGeneration;
        try {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Notification channels exist only from API 26. The channel is created again on each
            // accepted start with the text for the current language.
            if (Build.VERSION.SDK_INT >= 26) {
                // The text is English unless the stored "language" preference (default "en")
                // equals "zh", in which case the other strings are used. The same check is
                // repeated for the description and the content text.
                NotificationChannel channel = new NotificationChannel(
                    "dranovan_background_connection",
                    !ObjectUtils.areEqual(getSharedPreferences("whisplot_display_language", MODE_PRIVATE)
                        .getString("language", "en"), "zh")
                        ? "Background connection"
                        : "\u540e\u53f0\u8fde\u63a5",
                    NotificationManager.IMPORTANCE_LOW
                );
                channel.setDescription(!ObjectUtils.areEqual(getSharedPreferences("whisplot_display_language", MODE_PRIVATE)
                    .getString("language", "en"), "zh")
                    ? "Keeps the current chat connection until the app exits"
                    : "\u4fdd\u6301\u5f53\u524d\u804a\u5929\u8fde\u63a5\uff0c\u9000\u51fa\u5e94\u7528\u540e\u505c\u6b62");
                channel.setShowBadge(false);
                channel.setSound(null, null);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                manager.createNotificationChannel(channel);
            }
            // CLEAR_TOP together with SINGLE_TOP lets an existing MainActivity receive the tap
            // through onNewIntent instead of a new instance being created.
            Intent launchIntent = new Intent(this, MainActivity.class);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                58143,
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(this, "dranovan_background_connection")
                : new Notification.Builder(this);
            Notification notification = builder
                .setSmallIcon(R.drawable.ic_stat_message)
                .setContentTitle("Whisplot")
                .setContentText(!ObjectUtils.areEqual(getSharedPreferences("whisplot_display_language", MODE_PRIVATE)
                    .getString("language", "en"), "zh")
                    ? "Keeping your chats connected"
                    : "\u6b63\u5728\u4fdd\u6301\u540e\u53f0\u8fde\u63a5")
                .setContentIntent(pendingIntent)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .build();
            // From API 34 the start goes through the Api34 helper; below that, 58143 is passed
            // directly as the notification id.
            if (Build.VERSION.SDK_INT >= 34) {
                Api34.startForeground(this, notification);
            } else {
                startForeground(58143, notification);
            }
            // Set only after startForeground has returned without throwing.
            foregroundStarted = true;
            // Read into a local so the null check and the call use the same reference.
            ConnectionStateListener listener = stateListener;
            if (listener != null) {
                listener.onStateChanged();
            }
            return START_NOT_STICKY;
        } catch (RuntimeException exception) {
            serviceRunning = false;
            foregroundStarted = false;
            ConnectionStateListener listener = stateListener;
            if (listener != null) {
                listener.onStateChanged();
            }
            stopSelf();
            return START_NOT_STICKY;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        serviceRunning = false;
        foregroundStarted = false;
        // Invalidates queued start intents and also this instance's startedGeneration, so the
        // onDestroy that follows skips its reset, since the flags are already cleared here.
        generation++;
        ConnectionStateListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged();
        }
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        // An instance whose generation has been superseded must not clear flags that a newer
        // accepted start may have set.
        if (startedGeneration == generation) {
            serviceRunning = false;
            foregroundStarted = false;
            ConnectionStateListener listener = stateListener;
            if (listener != null) {
                listener.onStateChanged();
            }
        }
        // Runs in every case, so the notification is removed even for a stale instance.
        stopForeground(STOP_FOREGROUND_REMOVE);
        super.onDestroy();
    }
}
