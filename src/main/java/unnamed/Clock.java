package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One type in several roles, as its callers use it: the wall clock of the event store, a provider
 * of itself, the upload scheduler, and the builder of a LogEvent (through LogEvent.builder()).
 */
public class Clock implements Provider {
    public String backendName;
    public Integer priority;
    public byte[] extras;
    /** Uploads scheduled so far, in order, with the attempt of each in the parallel list. */
    public final List<LogEvent> scheduled = new ArrayList<>();
    public final List<Integer> scheduledAttempts = new ArrayList<>();

    public long getTime() {
        return System.currentTimeMillis();
    }

    @Override
    public Object get() {
        return this;
    }

    public synchronized void schedule(LogEvent event, int attempt, boolean force) {
        scheduled.add(event);
        scheduledAttempts.add(attempt);
    }

    public Clock setBackendName(String name) {
        if (name == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = name;
        return this;
    }

    public LogEvent build() {
        if (backendName == null || priority == null) {
            throw new IllegalStateException("Missing required properties: backendName, priority");
        }
        return new LogEvent(backendName, priority, extras);
    }
}
