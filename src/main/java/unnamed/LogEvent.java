package unnamed;

/** A transport context to upload for: backend name, priority and extras. */
public final class LogEvent {
    public final String backendName;
    public final int priority;
    public final byte[] extras;

    public LogEvent(String backendName, int priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public static Clock builder() {
        return new Clock();
    }
}
