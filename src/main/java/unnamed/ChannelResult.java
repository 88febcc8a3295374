/*
 * The three ways a handler answers a call: a value, an error with code, message and details, or
 * notImplemented.
 */
package unnamed;

/** The answer to one channel call. */
public interface ChannelResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
