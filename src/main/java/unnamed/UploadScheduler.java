/*
 * Records each scheduled upload rather than running it; schedule appends the event and its attempt
 * under the instance lock, so both lists keep matching indexes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Schedules uploads for transport contexts; the device's job scheduler is not used. */
public class UploadScheduler {
    /** Uploads scheduled so far, in order, with the attempt of each in the parallel list. */
    public final List<LogEvent> scheduled = new ArrayList<>();
    public final List<Integer> scheduledAttempts = new ArrayList<>();

    public synchronized void schedule(LogEvent event, int attempt, boolean force) {
        scheduled.add(event);
        scheduledAttempts.add(attempt);
    }
}
