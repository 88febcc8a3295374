/*
 * Carries a reference to the event store so a task can reach its database.
 */
package unnamed;

/** Hands the event store to a store task. */
public final class EventStoreHolder {
    public final EventStore eventStore;

    public EventStoreHolder(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
