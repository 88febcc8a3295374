/*
 * Value object that pairs a clear byte blob with a list of encrypted entries, with value-based
 * equality, hashing and a readable string form.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ExperimentIds extends ExperimentData {
    public final byte[] clearBlob;
    public final List encryptedBlob;

    public ExperimentIds(byte[] clearBlob, ArrayList encryptedBlob) {
        this.clearBlob = clearBlob;
        this.encryptedBlob = encryptedBlob;
    }

    @Override
    public final boolean equals(Object obj) {
        List list;
        if (obj == this) {
            return true;
        }
        // clearBlob is compared by array contents rather than by reference, and encryptedBlob is
        // compared with List.equals, where two nulls also count as equal.
        if ((obj instanceof ExperimentData) && Arrays.equals(this.clearBlob, ((ExperimentIds) obj).clearBlob) && ((list = this.encryptedBlob) == null ? ((ExperimentIds) obj).encryptedBlob == null : list.equals(((ExperimentIds) obj).encryptedBlob))) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes with the 1000003 multiply-and-XOR pattern, and treats a
        // null list as 0, so equal objects get equal hashes.
        int hashCode = (Arrays.hashCode(this.clearBlob) ^ 1000003) * 1000003;
        List list = this.encryptedBlob;
        return (list == null ? 0 : list.hashCode()) ^ hashCode;
    }

    @Override
    public final String toString() {
        return "ExperimentIds{clearBlob=" + Arrays.toString(this.clearBlob) + ", encryptedBlob=" + this.encryptedBlob + "}";
    }
}
