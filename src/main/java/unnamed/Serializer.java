package unnamed;

/** Turns events into bytes for the store; handed in by the scheduler's provider. */
public interface Serializer {
}
