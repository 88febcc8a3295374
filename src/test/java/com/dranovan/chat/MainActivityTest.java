/*
 * Drives a Robolectric-built MainActivity and talks to its channel messenger in-process, as the UI
 * side would. It checks that the window is secure, that setup registers four channels plus the
 * service listener, and how the language and update-page handlers answer good and bad arguments.
 * The field initializer runs for each test, so each one gets a fresh activity and fresh stored
 * preferences.
 */
package com.dranovan.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChannelMessenger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so the handlers, resume tracker
     * and reminder handler are already in place when a test body runs.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * The messenger answers synchronously here; the returned Reply holds the outcome in its
     * toString, errorCode and notImplemented fields.
     */
    private ChannelMessenger.Reply send(String channel, String method, Object arguments) {
        return activity.messenger.send(channel, method, arguments);
    }

    /**
     * Builds a map from alternating keys and values, so map("language", "zh") yields
     * {language=zh}; keys must be Strings and an odd count fails on the last key.
     */
    private static Map<String, Object> map(Object... entries) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < entries.length; i += 2) map.put((String) entries[i], entries[i + 1]);
        return map;
    }

    @Test
    public void startsWithASecureWindow() {
        // Masking FLAG_SECURE out of the window flags must leave a nonzero value.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void startRegistersEveryChannelAndTheServiceListener() {
        assertEquals(4, activity.messenger.handlers.size());
        for (String channel : new String[]{"dranovan/display_language", "dranovan/update", "dranovan/background_connection", "dranovan/message_notifications"}) {
            assertTrue(channel, activity.messenger.handlers.containsKey(channel));
        }
        // After setup the resume tracker is the static state listener of the foreground service
        // and already counts the activity as resumed.
        assertSame(activity.resumeTracker, ConnectionForegroundService.stateListener);
        assertTrue(activity.resumeTracker.resumed);
        assertSame(activity, activity.messageReminderHandler.activity);
    }

    @Test
    public void setLanguageStoresItAndRelabelsTheReminderChannel() {
        assertEquals("success null", send("dranovan/display_language", "setLanguage", map("language", "zh")).toString());
        assertEquals("zh", activity.getSharedPreferences("whisplot_display_language", 0).getString("language", null));
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // Storing a language also renames the reminder notification channel to its Chinese label.
        assertEquals("群聊消息", manager.getNotificationChannel("dranovan_messages").getName());

        // An unsupported language is refused, and so is an otherwise valid map with an extra key;
        // the check after these confirms the stored "zh" was not overwritten.
        assertEquals("INVALID_ARGUMENTS", send("dranovan/display_language", "setLanguage", map("language", "fr")).errorCode);
        assertEquals("INVALID_ARGUMENTS", send("dranovan/display_language", "setLanguage", map("language", "en", "x", 1)).errorCode);
        assertEquals("zh", activity.getSharedPreferences("whisplot_display_language", 0).getString("language", null));
        // Method names are scoped per channel, so the update channel's method is unknown on the
        // language channel.
        assertTrue(send("dranovan/display_language", "openUpdatePage", null).notImplemented);
    }

    @Test
    public void openUpdatePageStartsTheViewIntent() {
        assertEquals("success null", send("dranovan/update", "openUpdatePage", null).toString());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://updates.example/", started.getDataString());

        // This method takes no argument, so any non-null value is refused.
        assertEquals("INVALID_ARGUMENTS", send("dranovan/update", "openUpdatePage", "https://elsewhere.example/").errorCode);
        assertTrue(send("dranovan/update", "setLanguage", null).notImplemented);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent,
        // and the handler reports that as OPEN_UPDATE_FAILED.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("OPEN_UPDATE_FAILED", send("dranovan/update", "openUpdatePage", null).errorCode);
    }
}
