/*
 * Answers platform channel method calls for the main activity. The handlerKind value picks one of
 * two command sets: kind 0 stores the display language and relabels the notifications, and any
 * other kind opens an external update page. Both paths report back exactly once, through success,
 * error or notImplemented.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.dranovan.chat.ConnectionForegroundService;
import com.dranovan.chat.MainActivity;

import java.util.Map;

public final class MainMethodCallHandler implements ChannelCallHandler {
    /**
     * Kind 0 serves setLanguage and every other value serves openUpdatePage; it is fixed at
     * construction.
     */
    public final int handlerKind;
    public final MainActivity activity;

    public MainMethodCallHandler(MainActivity mainActivity, int kind) {
        this.handlerKind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(ChannelCall call, ChannelResult result) {
        Object languageValue;
        String language;
        StatusBarNotification connectionNotification;
        int kind = this.handlerKind;
        int index = 0;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                Object arguments = call.arguments;
                // Arguments that are not a map, or a language value that is not a String, both end
                // up as null, which the validation below rejects.
                Map map = arguments instanceof Map ? (Map) arguments : null;
                if (map != null) {
                    languageValue = map.get("language");
                } else {
                    languageValue = null;
                }
                if (languageValue instanceof String) {
                    language = (String) languageValue;
                } else {
                    language = null;
                }
                if (!call.method.equals("setLanguage")) {
                    result.notImplemented();
                    return;
                } else if (map != null && map.size() == 1 && java.util.Arrays.asList(new String[]{"en", "zh"}).contains(language)) {
                    // The check above already restricts language to en or zh, so this branch is
                    // taken whenever validation passed.
                    if (language.equals("zh") || language.equals("en")) {
                        // The choice is saved in private preferences, and the relabeling below
                        // reads it back from there with en as the default.
                        mainActivity.getSharedPreferences("whisplot_display_language", Context.MODE_PRIVATE).edit().putString("language", language).apply();
                        MessageNotifier messageNotifier = mainActivity.messageReminderHandler;
                        if (messageNotifier != null) {
                            // Recreates the message channel so that its labels follow the newly
                            // stored language.
                            messageNotifier.createChannel();
                        }
                        // Relabeling runs only while the connection foreground service reports
                        // that it has started.
                        if (ConnectionForegroundService.foregroundStarted) {
                            // Best effort: relabel the running connection channel and notification in the new language.
                            try {
                                NotificationManager notificationManager = mainActivity.getSystemService(NotificationManager.class);
                                // Notification channels exist only from API 26 on, so older
                                // devices skip straight to updating the notification itself.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    NotificationChannel findConnectionChannel = NotificationChannels.findConnectionChannel(notificationManager);
                                    if (findConnectionChannel != null) {
                                        // Every label is picked by comparing the stored language
                                        // with zh, so anything other than zh gets the English
                                        // text.
                                        findConnectionChannel.setName(!ObjectUtils.areEqual(mainActivity.getSharedPreferences("whisplot_display_language", Context.MODE_PRIVATE).getString("language", "en"), "zh") ? "Background connection" : "后台连接");
                                        findConnectionChannel.setDescription(!ObjectUtils.areEqual(mainActivity.getSharedPreferences("whisplot_display_language", Context.MODE_PRIVATE).getString("language", "en"), "zh") ? "Keeps the current chat connection until the app exits" : "保持当前聊天连接，退出应用后停止");
                                        notificationManager.createNotificationChannel(findConnectionChannel);
                                    }
                                }
                                // Scans the active notifications for id 58143 and stops at the
                                // first match; when none matches, connectionNotification stays
                                // null and nothing is reposted.
                                StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
                                int length = activeNotifications.length;
                                while (true) {
                                    if (index < length) {
                                        StatusBarNotification statusBarNotification = activeNotifications[index];
                                        if (statusBarNotification.getId() == 58143) {
                                            connectionNotification = statusBarNotification;
                                            break;
                                        } else {
                                            index++;
                                        }
                                    } else {
                                        connectionNotification = null;
                                        break;
                                    }
                                }
                                if (connectionNotification != null) {
                                    // recoverBuilder rebuilds from the existing notification so
                                    // its other settings carry over, and setOnlyAlertOnce keeps
                                    // the repost under the same id from alerting again.
                                    notificationManager.notify(58143, Notification.Builder.recoverBuilder(mainActivity, connectionNotification.getNotification()).setContentTitle("Whisplot").setContentText(!ObjectUtils.areEqual(mainActivity.getSharedPreferences("whisplot_display_language", Context.MODE_PRIVATE).getString("language", "en"), "zh") ? "Keeping your chats connected" : "正在保持后台连接").setOnlyAlertOnce(true).build());
                                }
                            } catch (RuntimeException ignored) {
                            }
                        }
                        // Success is reported even if relabeling threw, because those
                        // RuntimeExceptions are swallowed above.
                        result.success(null);
                        return;
                    }
                    Requirements.fail("Failed requirement.");
                    return;
                } else {
                    result.error("INVALID_ARGUMENTS", "Unsupported display language", null);
                    return;
                }
            // Any kind other than 0 handles only openUpdatePage.
            default:
                if (!call.method.equals("openUpdatePage")) {
                    result.notImplemented();
                    return;
                } else if (call.arguments != null) {
                    result.error("INVALID_ARGUMENTS", "此操作不接受网址参数", null);
                    return;
                } else {
                    try {
                        mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://updates.example/")));
                        result.success(null);
                        return;
                    } catch (Exception openFailure) {
                        result.error("OPEN_UPDATE_FAILED", "无法打开下载页，请复制网址后打开", null);
                        return;
                    }
                }
        }
    }
}
