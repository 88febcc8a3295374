/*
 * Reads wall-clock milliseconds, and as a Provider it returns this same instance.
 */
package unnamed;

/** The wall clock of the event store; as a provider it gives itself. */
public class Clock implements Provider {
    public long getTime() {
        return System.currentTimeMillis();
    }

    @Override
    public Object get() {
        return this;
    }
}
