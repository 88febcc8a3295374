/*
 * Pairs a physical key id with its logical key id; both are held as final 64-bit values.
 */
package unnamed;

/** A physical key identifier and the logical identifier it stands for. */
public final class KeyPair {
    public final long physicalKey;
    public final long logicalKey;

    public KeyPair(long physicalKey, long logicalKey) {
        this.physicalKey = physicalKey;
        this.logicalKey = logicalKey;
    }
}
