/*
 * A single-method callback that returns any Object and declares no checked exceptions.
 */
package unnamed;

/** Work run inside the event store. */
public interface SyncTask {
    Object execute();
}
