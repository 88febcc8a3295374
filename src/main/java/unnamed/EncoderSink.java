/*
 * A sink whose start and write may throw, while stop hands back any failure as a returned
 * Exception.
 */
package unnamed;

import android.system.ErrnoException;

import java.io.IOException;

/** Takes encoded audio between start and stop. */
public interface EncoderSink {
    void write(byte[] data) throws ErrnoException, IOException;

    void start() throws ErrnoException, IOException;

    Exception stop();
}
