/*
 * Builds TRuntime.-prefixed tags from a component name, and logs errors and debug messages only
 * when Log.isLoggable allows that tag and level.
 */
package unnamed;

import android.util.Log;

/** Logging for the transport runtime. */
public final class TransportLogging {
    private TransportLogging() {
    }

    /** The component's log tag, cut to the 23 characters that Log accepts below API 26. */
    public static String tag(String name) {
        String tag = "TRuntime." + name;
        // The prefix takes 9 characters, so names longer than 14 are cut: SchedulerConfigurator
        // becomes TRuntime.SchedulerConfi.
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static void error(String name, String message, Throwable error) {
        String tag = tag(name);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, error);
        }
    }

    public static void debug(String name, String format, Object argument) {
        String tag = tag(name);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, argument));
        }
    }
}
