/*
 * Swaps every channel's UI handler for one that prints the call and answers success, then replays
 * the calls file line by line. After each line the main looper is idled, a requested stop destroys
 * the held service, any started activity is printed, and answered replies are reported.
 */
package com.dranovan.chat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import unnamed.ChannelMessenger;
import unnamed.ChannelCallHandler;

/**
 * Starts MainActivity under Robolectric and plays the UI and the system for it. Each line of the
 * file named by -Dcalls is "channel method [JSON arguments]" or a system step: "!start-service",
 * "!grant", "!tap TOKEN", "!wait MILLISECONDS" or "!notifications". Not part of the tests: run it
 * with -Dtest=Launcher (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Calls still waiting for an answer, keyed by their trimmed line, in the order sent.
     */
    private final List<Map.Entry<String, ChannelMessenger.Reply>> pending = new ArrayList<>();
    private ServiceController<ConnectionForegroundService> service;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ChannelCallHandler ui = (call, result) -> {
            System.out.println("UI <- " + call.method + " " + call.arguments);
            result.success(null);
        };
        for (String channel : activity.messenger.handlers.keySet()) {
            activity.messenger.uiHandlers.put(channel, ui);
        }
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // At most three parts, so JSON arguments may contain spaces: ch setEnabled {"enabled":
            // true} keeps the whole object as part[2].
            String[] part = line.trim().split(" ", 3);
            // A blank line trims to an empty first part, and lines starting with # are comments.
            if (part[0].isEmpty() || part[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            if (part[0].equals("!start-service")) {
                Intent start = shadowOf(app).getNextStartedService();
                // Only the most recent controller is kept; with no pending start intent, nothing
                // happens.
                if (start != null) service = Robolectric.buildService(ConnectionForegroundService.class, start).create().startCommand(0, 1);
            } else if (part[0].equals("!grant")) {
                shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
                // The grant is also reported to the activity with request code 58142 and result 0,
                // which is PackageManager.PERMISSION_GRANTED.
                activity.onRequestPermissionsResult(58142, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{0});
            } else if (part[0].equals("!tap")) {
                // Looks up the notification tagged TOKEN with id 0 and delivers the intent saved
                // in its content PendingIntent as a new intent.
                Intent tap = shadowOf(shadowOf(notifications).getNotification(part[1], 0).contentIntent).getSavedIntent();
                controller.newIntent(tap);
            } else if (part[0].equals("!wait")) {
                // Moves the fake clock forward and runs every main-thread task due in that time,
                // such as the start timeout.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(part[1])));
            } else if (part[0].equals("!notifications")) {
                for (NotificationChannel channel : notifications.getNotificationChannels()) {
                    System.out.println("  channel " + channel.getId() + ": " + channel.getName());
                }
                for (StatusBarNotification shown : notifications.getActiveNotifications()) {
                    System.out.println("  notification " + shown.getTag() + "/" + shown.getId() + ": "
                            + shown.getNotification().extras.getCharSequence("android.text"));
                }
            } else {
                // JSONObject parses only objects, so the argument is wrapped as the value of key
                // a; this lets a bare number, string or array through, so state 1 gives the
                // Integer 1.
                Object arguments = part.length > 2 ? toJava(new JSONObject("{\"a\":" + part[2] + "}").get("a")) : null;
                pending.add(Map.entry(line.trim(), activity.messenger.send(part[0], part[1], arguments)));
            }
            // Runs the tasks due now, so replies and service requests caused by the line settle
            // before the checks below.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStoppedService is evaluated first, so a stop record is consumed even when no
            // service controller is held.
            if (shadowOf(app).getNextStoppedService() != null && service != null) {
                service.destroy();
                service = null;
            }
            // peek leaves the record in place, and the get inside the print consumes it.
            Intent started = shadowOf(app).peekNextStartedActivity();
            if (started != null) System.out.println("  activity started: " + shadowOf(app).getNextStartedActivity());
            report();
        }
    }

    private void report() {
        // Answered replies are printed under the line that sent them and dropped; unanswered ones
        // wait for a later line, such as a wait.
        for (Iterator<Map.Entry<String, ChannelMessenger.Reply>> it = pending.iterator(); it.hasNext(); ) {
            Map.Entry<String, ChannelMessenger.Reply> entry = it.next();
            if (entry.getValue().answered) {
                System.out.println("  [" + entry.getKey() + "] " + entry.getValue());
                it.remove();
            }
        }
    }

    private static Object toJava(Object json) throws Exception {
        // Objects become insertion-ordered maps, arrays become lists and JSON null becomes Java
        // null; other values pass through as parsed.
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(toJava(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
