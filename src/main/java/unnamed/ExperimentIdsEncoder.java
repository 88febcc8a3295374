/*
 * Serializes an ExperimentIds by handing its two fields to a ValueWriter under fixed field keys. A
 * single shared instance is enough, because the encoder keeps no per-call state.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class ExperimentIdsEncoder implements ObjectEncoder {
    public static final ExperimentIdsEncoder INSTANCE = new ExperimentIdsEncoder();
    /**
     * These keys name the fields in the encoded output, so renaming their strings changes the wire
     * form.
     */
    public static final FieldKey CLEAR_BLOB_KEY = FieldKey.of("clearBlob");
    public static final FieldKey ENCRYPTED_BLOB_KEY = FieldKey.of("encryptedBlob");

    /**
     * value must be an ExperimentIds or the cast fails; clearBlob is written before encryptedBlob.
     */
    @Override
    public final void encode(Object value, Object writer) throws IOException {
        ExperimentData experimentData = (ExperimentData) value;
        ValueWriter valueWriter = (ValueWriter) writer;
        byte[] clearBlob = ((ExperimentIds) experimentData).clearBlob;
        valueWriter.write(CLEAR_BLOB_KEY, clearBlob);
        List encryptedBlob = ((ExperimentIds) experimentData).encryptedBlob;
        valueWriter.write(ENCRYPTED_BLOB_KEY, encryptedBlob);
    }
}
