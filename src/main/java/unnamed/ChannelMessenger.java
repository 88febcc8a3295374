/*
 * Routes calls by channel name through two maps, one for each direction. Each send looks up a
 * handler, wraps the method and arguments in a ChannelCall and passes a result object along. A
 * channel with no handler is answered at once with notImplemented. Everything runs on the caller's
 * thread, so a Reply may already be settled when send returns, or it may stay pending if the
 * handler answers later.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Delivers method calls between the UI and the app by channel name. The UI side sends with send()
 * and registers in uiHandlers to receive what the app sends it; the app registers through
 * MessageChannel.
 */
public class ChannelMessenger {
    /**
     * App-side handlers keyed by channel name; registering under a name that is already taken
     * replaces the earlier handler.
     */
    public final Map<String, ChannelCallHandler> handlers = new HashMap<>();
    public final Map<String, ChannelCallHandler> uiHandlers = new HashMap<>();

    /** Sends a call from the UI to the app; the reply holds the answer once the handler gives it. */
    public Reply send(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        // handlers.get gives null for an unknown channel, and deliver turns that into a
        // notImplemented answer.
        deliver(handlers.get(channel), method, arguments, reply);
        return reply;
    }

    /** Sends a call from the app to the UI; callback may be null. */
    public void sendToUi(String channel, String method, Object arguments, ChannelResult callback) {
        // Without a callback, a Reply nobody reads takes the answer, so handlers never receive a
        // null result.
        deliver(uiHandlers.get(channel), method, arguments, callback != null ? callback : new Reply());
    }

    private static void deliver(ChannelCallHandler handler, String method, Object arguments, ChannelResult result) {
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new ChannelCall(method, arguments), result);
        }
    }

    /** One call's answer: success with a value, an error, or notImplemented. */
    public static final class Reply implements ChannelResult {
        /**
         * Set by all three answer methods, which lets toString tell a pending call from an
         * answered one.
         */
        public boolean answered;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public Object errorDetails;
        public boolean notImplemented;

        @Override
        public void success(Object result) {
            answered = true;
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            answered = true;
            errorCode = code;
            errorMessage = message;
            errorDetails = details;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }

        @Override
        public String toString() {
            if (!answered) return "pending";
            if (notImplemented) return "notImplemented";
            // For example, error("x", "bad", null) prints as "error x: bad".
            if (errorCode != null) return "error " + errorCode + ": " + errorMessage;
            return "success " + value;
        }
    }
}
