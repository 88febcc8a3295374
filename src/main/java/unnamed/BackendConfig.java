/*
 * Wraps the batch data, and through it the encoder configuration, for the upload backend.
 */
package unnamed;

/** The upload backend's settings. */
public final class BackendConfig {
    public final BatchData batchData;

    public BackendConfig(BatchData batchData) {
        this.batchData = batchData;
    }
}
