/*
 * Implemented once per channel; it sends each call's answer back through the given result.
 */
package unnamed;

/** Answers the method calls that arrive on a channel. */
public interface ChannelCallHandler {
    void onMethodCall(ChannelCall call, ChannelResult result);
}
