package unnamed;

/** Declared by MainActivity; nothing in the app uses it. */
public interface ChannelBridge {
}
