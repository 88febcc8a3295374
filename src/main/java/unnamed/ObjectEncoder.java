/*
 * A one-method contract for encoding a value, where write failures surface as IOException.
 */
package unnamed;

import java.io.IOException;

/** Writes an object's fields to a ValueWriter (the second argument). */
public interface ObjectEncoder {
    void encode(Object value, Object writer) throws IOException;
}
