package com.dranovan.chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import unnamed.Api33;
import unnamed.AppBridge;
import unnamed.BaseActivity;
import unnamed.ChannelBridge;
import unnamed.ChannelResult;
import unnamed.MessageReminderHandler;
import unnamed.ObjectUtils;
import unnamed.PermissionRequester;
import unnamed.ResumeTracker;

public final class MainActivity extends BaseActivity {
    private static final int NOTIFICATION_REQUEST_CODE = 58142;
    public static final int NO_FLAGS = 0;
    public AppBridge appBridge;
    public ChannelBridge channelBridge;
    public PermissionRequester permissionRequester;
    public PermissionRequester notificationRequester;
    public MessageReminderHandler messageReminderHandler;
    public ResumeTracker resumeTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps chat content out of screenshots and the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        if (Build.VERSION.SDK_INT >= 33) {
            Api33.configure(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MessageReminderHandler handler = messageReminderHandler;
        // Only reminder intents are handled. The route must fully match the handler's pattern
        // before it is recorded as opened.
        if (handler != null && ObjectUtils.areEqual(intent.getAction(), "com.dranovan.chat.OPEN_MESSAGE_REMINDER")) {
            String route = intent.getStringExtra("message_reminder_route");
            if (route != null && handler.state.routePattern.matcher(route).matches()) {
                handler.notificationStore.record("opened", route, null);
            }
        }
    }

    @Override
    public void onPause() {
        // Tracks whether the activity is in the foreground; it is set back to true in onResume.
        if (resumeTracker != null) {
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
        // The permission result for this code is reported once, then the pending listener is
        // cleared. Other request codes go to the base class.
        if (messageReminderHandler != null && requestCode == NOTIFICATION_REQUEST_CODE) {
            ChannelResult pendingResult = messageReminderHandler.listener;
            if (pendingResult != null) {
                pendingResult.success(messageReminderHandler.getStatus());
            }
            messageReminderHandler.listener = null;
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
