package unnamed;

/** Hands the event store to a store task. */
public final class DispatcherHolder {
    public final Dispatcher dispatcher;

    public DispatcherHolder(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
