/*
 * An immutable transport context that comes with a builder. The builder rejects a null backend
 * name as soon as it is set, and build checks both required values. Extras are optional and may be
 * null.
 */
package unnamed;

/** A transport context to upload for: backend name, priority and extras. */
public final class LogEvent {
    public final String backendName;
    public final int priority;
    /**
     * Kept by reference, not copied, so a caller that changes the array afterwards changes the
     * event too.
     */
    public final byte[] extras;

    public LogEvent(String backendName, int priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Collects a LogEvent's values; backend name and priority are required. */
    public static final class Builder {
        public String backendName;
        /**
         * Boxed, so that null can mean unset; build checks it before it is unboxed into the int
         * field.
         */
        public Integer priority;
        public byte[] extras;

        public Builder setBackendName(String name) {
            if (name == null) {
                throw new NullPointerException("Null backendName");
            }
            this.backendName = name;
            return this;
        }

        public LogEvent build() {
            // Whichever value is missing, the message names both.
            if (backendName == null || priority == null) {
                throw new IllegalStateException("Missing required properties: backendName, priority");
            }
            return new LogEvent(backendName, priority, extras);
        }
    }
}
