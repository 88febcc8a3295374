/*
 * Exercises the message-reminder channel end to end: posting and clearing notifications, argument
 * validation, the enable flow that waits on the runtime permission, and routing a tapped reminder
 * back to the UI handler. Calls go straight into the activity's messenger. The ActivityController
 * is kept so tests can deliver new intents to the same live activity. Notifications are looked up
 * by tag equal to the token, with id 0.
 */
package com.dranovan.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ChannelMessenger;

@RunWith(RobolectricTestRunner.class)
public class MessageRemindersTest {
    /**
     * The controller is kept as a field, not just the built activity, so that newIntent can later
     * be delivered to this same instance.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final NotificationManager manager = activity.getSystemService(NotificationManager.class);

    private ChannelMessenger.Reply call(String method, Object... entries) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < entries.length; i += 2) arguments.put((String) entries[i], entries[i + 1]);
        // A call with no pairs sends null rather than an empty map; the validation cases below
        // treat the two differently.
        return activity.messenger.send("dranovan/message_notifications", method, entries.length == 0 ? null : arguments);
    }

    /**
     * Packs the four fields show expects; passing a wrongly typed value through here is how the
     * refusal test builds its bad cases.
     */
    private ChannelMessenger.Reply show(Object token, Object count, Object badge, Object sound) {
        return call("show", "token", token, "count", count, "badge", badge, "sound", sound);
    }

    private void grant() {
        // Without this grant, show answers NOTIFICATION_PERMISSION, as the permission test relies
        // on.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void showPostsOneNotificationPerTokenAndClearRemovesIt() {
        grant();
        assertEquals("success null", show("chat-1", 3, 3, false).toString());
        // A count of 1500 is posted for chat-2 and then replaced by a count of 2 under the same
        // token, so two notifications stay active, not three.
        assertEquals("success null", show("chat-2", 1500, 4, true).toString());
        assertEquals("success null", show("chat-2", 2, 4, true).toString());
        assertEquals(2, manager.getActiveNotifications().length);
        // The content intent of chat-1 carries its token as the route extra; the tap test later
        // sends this same intent back.
        assertEquals("chat-1", shadowOf(shadowOf(manager).getNotification("chat-1", 0).contentIntent).getSavedIntent().getStringExtra("message_reminder_route"));
        Notification second = shadowOf(manager).getNotification("chat-2", 0);
        assertEquals(2, second.number);
        assertEquals("dranovan_messages", second.getChannelId());
        show("chat-3", 1500, 4, true);
        // A count of 1500 shows as 999, so the displayed number is capped.
        assertEquals(999, shadowOf(manager).getNotification("chat-3", 0).number);

        // clear needs the badge as well as the token; the refusal test shows that leaving out the
        // badge is invalid.
        assertEquals("success null", call("clear", "token", "chat-2", "badge", 2).toString());
        assertNull(shadowOf(manager).getNotification("chat-2", 0));
        assertEquals("success null", call("clearAll").toString());
        assertEquals(0, manager.getActiveNotifications().length);
    }

    @Test
    public void badArgumentsAreRefused() {
        grant();
        // Refused cases: a token with a space, count 0, badge -1, badge above 1000000, a
        // non-boolean sound, show with only a token, clear with an oversized badge or no badge,
        // extra keys on state and clearAll, and a non-boolean enabled.
        for (ChannelMessenger.Reply reply : new ChannelMessenger.Reply[]{
                show("chat 1", 1, 0, true), show("chat-1", 0, 0, true), show("chat-1", 1, -1, true),
                show("chat-1", 1, 1000001, true), show("chat-1", 1, 0, "yes"), call("show", "token", "chat-1"),
                call("clear", "token", "chat-1", "badge", 1000001), call("clear", "token", "chat-1"),
                call("state", "x", 1), call("clearAll", "x", 1), call("setEnabled", "enabled", 1)}) {
            assertEquals("INVALID_ARGUMENTS", reply.errorCode);
        }
        assertTrue(call("snooze").notImplemented);
        // None of the refused calls posted anything.
        assertEquals(0, manager.getActiveNotifications().length);
    }

    @Test
    public void enablingAsksForThePermissionAndAnswersAfterTheResult() {
        // With no permission granted, show is refused before anything is posted.
        assertEquals("NOTIFICATION_PERMISSION", show("chat-1", 1, 0, true).errorCode);
        // Enabling without the permission starts a request and leaves this reply unanswered until
        // the permission result arrives.
        ChannelMessenger.Reply pending = call("setEnabled", "enabled", true);
        assertFalse(pending.answered);
        // The activity has to route this same request code back; the result call below passes it
        // in.
        assertEquals(58142, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Only one enable request may be in flight at a time, so a second one is refused while the
        // first waits.
        assertEquals("NOTIFICATION_BUSY", call("setEnabled", "enabled", true).errorCode);
        grant();
        // A result of 0 means granted; it answers the held reply with the full state and clears
        // the pending slot.
        activity.onRequestPermissionsResult(58142, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{0});
        assertEquals("success {enabled=true, granted=true, prompted=true}", pending.toString());
        assertNull(activity.messageReminderHandler.permissionResult);

        show("chat-1", 1, 0, true);
        // Disabling removes the reminder posted just before, even though the permission is still
        // granted.
        assertEquals("success {enabled=false, granted=true, prompted=true}", call("setEnabled", "enabled", false).toString());
        assertEquals(0, manager.getActiveNotifications().length);
        // Once disabled, show is refused with the same code as when the permission is missing.
        assertEquals("NOTIFICATION_PERMISSION", show("chat-1", 1, 0, true).errorCode);
        assertEquals("success {enabled=false, granted=true, prompted=true}", call("state").toString());
    }

    @Test
    public void tappingAReminderSendsItsRouteToTheUi() {
        List<String> received = new ArrayList<>();
        // Stands in for the UI side of the channel and records each incoming call as its method
        // name and arguments.
        activity.messenger.uiHandlers.put("dranovan/message_notifications", (call, result) -> received.add(call.method + " " + call.arguments));
        grant();
        show("chat-7", 1, 0, false);
        Intent tap = shadowOf(shadowOf(manager).getNotification("chat-7", 0).contentIntent).getSavedIntent();
        // Delivering the tapped reminder's intent makes the activity send "opened" with the token
        // as the route.
        controller.newIntent(tap);
        assertEquals(List.of("opened chat-7"), received);

        // A changed action and a route containing ".." are both ignored, so the recorded list
        // stays at one entry.
        controller.newIntent(new Intent(tap).setAction(Intent.ACTION_VIEW));
        controller.newIntent(new Intent(tap).putExtra("message_reminder_route", "../chat"));
        assertEquals(1, received.size());
    }
}
