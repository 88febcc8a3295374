/*
 * A one-method callback that receives each value passed to accept.
 */
package unnamed;

/** Takes values one at a time. */
public interface ObjectConsumer {
    void accept(Object value);
}
