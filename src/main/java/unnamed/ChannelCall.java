/*
 * An immutable call: a method name and an arguments object, which may be null or of any type the
 * sender passes.
 */
package unnamed;

/** A method call on a channel: its name and its arguments. */
public final class ChannelCall {
    public final String method;
    public final Object arguments;

    public ChannelCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
