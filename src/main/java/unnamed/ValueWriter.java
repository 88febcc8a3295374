/*
 * write returns a ValueWriter, so calls can be chained, and it may throw IOException.
 */
package unnamed;

import java.io.IOException;

/** Takes an encoded object's fields. */
public interface ValueWriter {
    ValueWriter write(FieldKey key, Object value) throws IOException;
}
