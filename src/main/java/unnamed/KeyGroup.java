/*
 * Groups key pairs under one meta-state mask; the array is kept as given, not copied.
 */
package unnamed;

/** Key pairs that share one meta-state mask. */
public final class KeyGroup {
    public final int mask;
    public final KeyPair[] pairs;

    public KeyGroup(int mask, KeyPair[] pairs) {
        this.mask = mask;
        this.pairs = pairs;
    }
}
