/*
 * Holds one File, fixed at construction, that names where output is written.
 */
package unnamed;

import java.io.File;

/** Where an encoder's output goes. */
public final class OutputFile {
    public final File target;

    public OutputFile(File target) {
        this.target = target;
    }
}
