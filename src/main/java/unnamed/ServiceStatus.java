/*
 * currentState copies ConnectionForegroundService's two static flags into a new map under running
 * and foreground; stop clears both flags and then asks the system to stop the service.
 */
package unnamed;

import android.content.Intent;

import com.dranovan.chat.ConnectionForegroundService;
import com.dranovan.chat.MainActivity;

import java.util.HashMap;
import java.util.Map;

/** Reads and stops the connection service through its shared flags. */
public final class ServiceStatus {
    private ServiceStatus() {
    }

    public static Map currentState() {
        Map<String, Object> state = new HashMap<>();
        state.put("running", ConnectionForegroundService.serviceRunning);
        state.put("foreground", ConnectionForegroundService.foregroundStarted);
        return state;
    }

    public static void stop(MainActivity activity) {
        // Clearing the flags first means a state read right after stop reports both false, even
        // before the service is destroyed.
        ConnectionForegroundService.serviceRunning = false;
        ConnectionForegroundService.foregroundStarted = false;
        activity.stopService(new Intent(activity, ConnectionForegroundService.class));
    }
}
