/*
 * Hosts the app's engine view and connects native features to it through named message channels.
 * configureMessenger creates the BackgroundState tracker, installs it as the foreground service's
 * stateListener and registers handlers for the language, update and background-connection
 * channels. The lifecycle callbacks keep the tracker's resumed flag in step with the activity.
 * Reminder intents are forwarded to the notifier's channel, and the notification permission result
 * completes the channel call that is waiting for it.
 */
package com.dranovan.chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import unnamed.Api33;
import unnamed.AppBridge;
import unnamed.BaseActivity;
import unnamed.ChannelBridge;
import unnamed.ChannelMessenger;
import unnamed.MainMethodCallHandler;
import unnamed.MessageChannel;
import unnamed.MultiplexedHandler;
import unnamed.ChannelResult;
import unnamed.MessageNotifier;
import unnamed.ObjectUtils;
import unnamed.PermissionRequester;
import unnamed.BackgroundState;

public final class MainActivity extends BaseActivity {
    /**
     * Must match the request code used when asking for notification permission, or the pending
     * result is never answered.
     */
    private static final int NOTIFICATION_REQUEST_CODE = 58142;
    public AppBridge appBridge;
    public ChannelBridge channelBridge;
    public PermissionRequester permissionRequester;
    public PermissionRequester notificationRequester;
    public MessageNotifier messageReminderHandler;
    public BackgroundState resumeTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        if (Build.VERSION.SDK_INT >= 33) {
            Api33.configure(this);
        }
    }

    /** Creates the app's parts and registers each channel handler on the engine's messenger. */
    @Override
    public void configureMessenger(ChannelMessenger messenger) {
        resumeTracker = new BackgroundState(this);
        // The service's state changes then reach the same tracker that the background-connection
        // channel handler holds.
        ConnectionForegroundService.stateListener = resumeTracker;
        messageReminderHandler = new MessageNotifier(this, messenger);
        new MessageChannel(messenger, "dranovan/display_language").setHandler(new MainMethodCallHandler(this, 0));
        new MessageChannel(messenger, "dranovan/update").setHandler(new MainMethodCallHandler(this, 1));
        new MessageChannel(messenger, "dranovan/background_connection").setHandler(new MultiplexedHandler(0, resumeTracker));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MessageNotifier handler = messageReminderHandler;
        // Before configureMessenger has run the handler is null, and reminder intents are ignored.
        if (handler != null && ObjectUtils.areEqual(intent.getAction(), "com.dranovan.chat.OPEN_MESSAGE_REMINDER")) {
            String route = intent.getStringExtra("message_reminder_route");
            // Only a route that fully matches the token pattern is passed on; a null or
            // non-matching route is dropped silently.
            if (route != null && handler.reminderState.tokenPattern.matcher(route).matches()) {
                handler.messageChannel.invokeMethod("opened", route, null);
            }
        }
    }

    @Override
    public void onPause() {
        if (resumeTracker != null) {
            // Cleared before the superclass call, as the mirror of onResume, which sets the flag
            // after its superclass call.
            resumeTracker.resumed = false;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode,
        String[] permissions,
        int[] grantResults
    ) {
        if (messageReminderHandler != null && requestCode == NOTIFICATION_REQUEST_CODE) {
            ChannelResult pendingResult = messageReminderHandler.permissionResult;
            if (pendingResult != null) {
                // Answers the waiting channel call with the current notification status, then
                // clears the field so a later callback cannot reply a second time.
                pendingResult.success(messageReminderHandler.getStatus());
            }
            messageReminderHandler.permissionResult = null;
            // Returning here means the superclass never sees this request code.
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeTracker != null) {
            resumeTracker.resumed = true;
        }
    }
}
