/*
 * A supplier of objects, asked through get with no arguments.
 */
package unnamed;

/** Gives an instance when asked. */
public interface Provider {
    Object get();
}
