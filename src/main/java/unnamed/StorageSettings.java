/*
 * Bundles an executor, a serializer, a clock and two event stores into one value with final
 * fields; the constructor stores whatever it is given, nulls included.
 */
package unnamed;

import java.util.concurrent.Executor;

/** The parts of the upload scheduler, built by BiometricMigrationHelper.get(). */
public final class StorageSettings {
    public final Executor executor;
    public final Serializer serializer;
    public final Clock clock;
    public final EventStore eventStore;
    public final EventStore clientHealthStore;

    public StorageSettings(Executor executor, Serializer serializer, Clock clock, EventStore eventStore, EventStore clientHealthStore) {
        this.executor = executor;
        this.serializer = serializer;
        this.clock = clock;
        this.eventStore = eventStore;
        this.clientHealthStore = clientHealthStore;
    }
}
