/*
 * Drives the background_connection channel through MainActivity's messenger under Robolectric, and
 * plays the system by starting ConnectionForegroundService from the intent the activity asked for.
 * The tests cover when a setEnabled reply is answered, the four-second timeout, refused calls, and
 * how the generation counter decides which start may run. The service's flags are static and
 * survive between tests, so start resets them before building the activity.
 */
package com.dranovan.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import unnamed.ChannelMessenger;

@RunWith(RobolectricTestRunner.class)
public class BackgroundConnectionTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        ConnectionForegroundService.serviceRunning = false;
        ConnectionForegroundService.foregroundStarted = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private ChannelMessenger.Reply setEnabled(Object enabled) {
        // The reply object comes back at once; tests read answered and its text later, since the
        // answer can wait for the service.
        return activity.messenger.send("dranovan/background_connection", "setEnabled", Collections.singletonMap("enabled", enabled));
    }

    private ServiceController<ConnectionForegroundService> systemStartsService() {
        // Consumes the start intent the activity requested and runs create plus one start command
        // on it, as the system would.
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        return Robolectric.buildService(ConnectionForegroundService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void enablingAnswersOnceTheServiceIsInTheForeground() {
        ChannelMessenger.Reply reply = setEnabled(true);
        assertFalse(reply.answered);
        ServiceController<ConnectionForegroundService> service = systemStartsService();
        assertEquals("success {running=true, foreground=true}", reply.toString());
        Notification shown = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(58143);
        assertEquals(R.drawable.ic_stat_message, shown.getSmallIcon().getResId());
        assertEquals("Keeping your chats connected", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Switching to Chinese updates both the shown notification's text and the channel name in
        // place.
        activity.messenger.send("dranovan/display_language", "setLanguage", Collections.singletonMap("language", "zh"));
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertEquals("正在保持后台连接", shadowOf(manager).getNotification(58143).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("后台连接", manager.getNotificationChannel("dranovan_background_connection").getName());
        // Passing the four-second timeout must neither answer the reply a second time nor change
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("success {running=true, foreground=true}", reply.toString());

        // Disabling answers at once with both flags false and asks the system to stop the service.
        assertEquals("success {running=false, foreground=false}", setEnabled(false).toString());
        assertTrue(shadowOf(activity.getApplication()).getNextStoppedService() != null);
        service.destroy();
        assertEquals("success {running=false, foreground=false}",
                activity.messenger.send("dranovan/background_connection", "state", null).toString());
    }

    @Test
    public void withoutTheServiceTheTimeoutAnswersAfterFourSeconds() {
        ChannelMessenger.Reply reply = setEnabled(true);
        // A second enable while the first is still pending is refused with BACKGROUND_START_BUSY.
        assertEquals("BACKGROUND_START_BUSY", setEnabled(true).errorCode);
        // With no service started, the reply stays open through 3999 ms and is answered at exactly
        // 4000 ms, running but not in the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3999));
        assertFalse(reply.answered);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("success {running=true, foreground=false}", reply.toString());
    }

    @Test
    public void badCallsAndAPausedAppAreRefused() {
        // A non-boolean enabled value and a non-null argument to state, such as 1, are invalid;
        // unknown methods report not implemented.
        assertEquals("INVALID_ARGUMENTS", setEnabled("yes").errorCode);
        assertEquals("INVALID_ARGUMENTS", activity.messenger.send("dranovan/background_connection", "state", 1).errorCode);
        assertTrue(activity.messenger.send("dranovan/background_connection", "restart", null).notImplemented);
        // Once paused, the activity refuses to start the service and leaves the running flag
        // false.
        controller.pause();
        assertEquals("BACKGROUND_START_UNAVAILABLE", setEnabled(true).errorCode);
        assertFalse(ConnectionForegroundService.serviceRunning);
    }

    @Test
    public void onlyTheCurrentGenerationStartsOrStopsTheSession() {
        setEnabled(true);
        Intent stale = shadowOf(activity.getApplication()).getNextStartedService();
        ServiceController<ConnectionForegroundService> old = Robolectric.buildService(ConnectionForegroundService.class, stale).create().startCommand(0, 1);
        // Clearing the flag and bumping the generation makes the recorded intent stale, so a new
        // start from it must stop itself without reaching the foreground.
        ConnectionForegroundService.foregroundStarted = false;
        ConnectionForegroundService.generation++;
        ServiceController<ConnectionForegroundService> restarted = Robolectric.buildService(ConnectionForegroundService.class, stale).create().startCommand(0, 2);
        assertTrue(shadowOf(restarted.get()).isStoppedBySelf());
        assertFalse(ConnectionForegroundService.foregroundStarted);

        // With no state listener, even a start from the current generation stops itself.
        ConnectionForegroundService.stateListener = null;
        Intent current = new Intent(activity, ConnectionForegroundService.class).putExtra("requestGeneration", ConnectionForegroundService.generation);
        assertTrue(shadowOf(Robolectric.buildService(ConnectionForegroundService.class, current).create().startCommand(0, 3).get()).isStoppedBySelf());
        ConnectionForegroundService.stateListener = activity.resumeTracker;
        ConnectionForegroundService running = Robolectric.buildService(ConnectionForegroundService.class, current).create().startCommand(0, 4).get();
        // Destroying the older instance after the current one has started leaves both flags set,
        // and the tracker's pending result is cleared.
        old.destroy();
        assertTrue(ConnectionForegroundService.serviceRunning);
        assertTrue(ConnectionForegroundService.foregroundStarted);
        assertNull(activity.resumeTracker.pendingResult);

        int generation = ConnectionForegroundService.generation;
        // Removing the task clears both flags and moves the generation on by one, which makes
        // earlier start intents stale.
        running.onTaskRemoved(null);
        assertFalse(ConnectionForegroundService.serviceRunning || ConnectionForegroundService.foregroundStarted);
        assertEquals(generation + 1, ConnectionForegroundService.generation);
    }
}
