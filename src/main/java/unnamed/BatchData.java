/*
 * Wraps the encoder configuration that a JsonEncoder uses to write an upload batch.
 */
package unnamed;

/** How an upload batch is encoded. */
public final class BatchData {
    public final EncoderConfig encoderConfig;

    public BatchData(EncoderConfig encoderConfig) {
        this.encoderConfig = encoderConfig;
    }
}
