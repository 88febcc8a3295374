/*
 * Serializable immutable pair of two nullable objects, with equality, hashing and string form
 * taken from both members.
 */
package unnamed;

import java.io.Serializable;

public final class ObjectPair implements Serializable {
    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjectPair)) {
            return false;
        }
        ObjectPair objectPair = (ObjectPair) obj;
        // Nulls are compared through ObjectUtils.areEqual, so the pair (null, x) can equal another
        // (null, x).
        if (!ObjectUtils.areEqual(this.first, objectPair.first) || !ObjectUtils.areEqual(this.second, objectPair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object first = this.first;
        int i = 0;
        // A null member counts as 0; for example, member hashes 3 and 5 give 3*31+5 = 98.
        int hashCode = (first == null ? 0 : first.hashCode()) * 31;
        Object second = this.second;
        if (second != null) {
            i = second.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
