/*
 * Sets up chat message notifications for the activity. The constructor opens a message channel,
 * fetches the NotificationManager and the reminder preferences, makes sure the system notification
 * channel exists, and then attaches a handler. canNotify combines the runtime permission, the
 * app-wide notification switch and the channel's importance. getStatus reports that result
 * together with the stored enabled and prompted flags as a map.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dranovan.chat.MainActivity;

import java.util.Map;

public final class MessageNotifier {

    public final MainActivity activity;

    public final MessageChannel messageChannel;

    public final NotificationManager notificationManager;

    public final SharedPreferences preferences;

    public final ReminderState reminderState;

    public ChannelResult permissionResult;

    public MessageNotifier(MainActivity activity, ChannelMessenger messenger) {
        this.activity = activity;
        this.messageChannel = new MessageChannel(messenger, "dranovan/message_notifications");
        this.notificationManager = activity.getSystemService(NotificationManager.class);

        this.preferences = activity.getSharedPreferences("message-reminders-v1", Context.MODE_PRIVATE);
        this.reminderState = new ReminderState();
        createChannel();

        // The channel is created before the handler is attached, so it already exists when handled
        // calls arrive.
        messageChannel.setHandler(new MultiplexedHandler(7, this));
    }

    public final boolean canNotify() {
        int sdkInt = Build.VERSION.SDK_INT;
        // The POST_NOTIFICATIONS runtime permission applies from API 33; on older versions it
        // counts as granted.
        boolean permissionGranted = (sdkInt < 33 || activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED);

        boolean notificationsEnabled = notificationManager.areNotificationsEnabled();
        boolean channelEnabled = true;
        // A channel with importance none has been turned off by the user, while a missing channel
        // does not block notifications.
        if (sdkInt >= 26) {
            NotificationChannel channel = NotificationChannels.getChannel(notificationManager);
            if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                channelEnabled = false;
            }
        }
        return permissionGranted && notificationsEnabled && channelEnabled;
    }

    public final void createChannel() {
        // Notification channels exist only from API 26, so on older versions nothing is created.
        if (Build.VERSION.SDK_INT < 26) return;

        NotificationChannelFinder.init();

        // Language is read from a separate preferences file; any value other than "zh", including
        // a missing one (which defaults to "en"), gives the English texts.
        SharedPreferences prefs = activity.getSharedPreferences("whisplot_display_language", Context.MODE_PRIVATE);
        String lang = prefs.getString("language", "en");
        boolean isZh = ObjectUtils.areEqual(lang, "zh");
        String channelName = isZh ? "群聊消息" : "Chat messages";

        // Re-creating an existing channel updates its name and description but keeps the importance
        // the user set.
        NotificationChannel channel = new NotificationChannel("dranovan_messages", channelName, NotificationManager.IMPORTANCE_DEFAULT);

        String desc = isZh ? "仅显示有新消息，不包含聊天正文" : "New message alerts without chat content";

        channel.setDescription(desc);
        channel.setShowBadge(true);
        // Secret visibility hides the notification on a secure lock screen, matching the description
        // that chat text is not shown.
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

        notificationManager.createNotificationChannel(channel);
    }

    public final Map getStatus() {
        // When never stored, enabled reads as true and prompted as false, while granted is
        // computed fresh on each call.
        ObjectPair enabled = new ObjectPair("enabled", preferences.getBoolean("enabled", true));
        ObjectPair granted = new ObjectPair("granted", canNotify());
        ObjectPair prompted = new ObjectPair("prompted", preferences.getBoolean("prompted", false));
        return PairMaps.toMap(new ObjectPair[]{
                enabled,
                granted,
                prompted
        });
    }
}
