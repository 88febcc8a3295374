/*
 * An audio output route that each subclass names through getName.
 */
package unnamed;

/** An audio output route. */
public abstract class AudioRoute {
    public abstract String getName();
}
