/*
 * Binds a channel name to a messenger: setHandler registers the app-side handler under that name,
 * and invokeMethod sends calls to the UI side.
 */
package unnamed;

/** A named method channel on the messenger. */
public class MessageChannel {
    public final ChannelMessenger messenger;
    public final String name;

    public MessageChannel(ChannelMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(ChannelCallHandler handler) {
        // A later setHandler for the same name replaces the earlier handler, even when it comes
        // from another MessageChannel instance.
        messenger.handlers.put(name, handler);
    }

    /** Invokes a method on the UI side of this channel. */
    public void invokeMethod(String method, Object arguments, ChannelResult callback) {
        messenger.sendToUi(name, method, arguments, callback);
    }
}
