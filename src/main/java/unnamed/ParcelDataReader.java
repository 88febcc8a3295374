/*
 * Moves through a Parcel whose fields each begin with a length int and a key int. seekField reads
 * headers forward from position until it meets the wanted key, passes it or reaches dataEnd.
 * beginField writes a header with a placeholder length and fills in the previous field's length
 * once the next field starts. createNested makes a child bounded by the current field that shares
 * this reader's caches.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelDataReader extends ParcelWriter {
    public final int dataEnd;
    public final int dataStart;
    public int position;
    public final Parcel parcel;
    public final String prefix;
    public final SparseIntArray offsets = new SparseIntArray();
    /**
     * Key of the field still open for writing, or -1 before any field is begun.
     */
    public int previousKey = -1;
    /**
     * Key from the last header read by seekField, or -1 before any.
     */
    public int currentValue = -1;

    public ParcelDataReader(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new KeyIntMap(), new KeyIntMap(), new KeyIntMap());
    }

    public ParcelDataReader(Parcel parcel, int position, int end, String prefix, KeyIntMap readCache, KeyIntMap writeCache, KeyIntMap classCache) {
        super(readCache, writeCache, classCache);
        this.parcel = parcel;
        this.dataStart = position;
        this.dataEnd = end;
        this.position = position;
        this.prefix = prefix;
    }

    @Override
    public final ParcelDataReader createNested() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int end = this.position;
        // If nothing has been read yet, the child may run to the end of this reader's range.
        if (end == this.dataStart) {
            end = this.dataEnd;
        }
        String childPrefix = this.prefix + "  ";
        KeyIntMap writeCache = this.writeCache;
        KeyIntMap classCache = this.classCache;
        return new ParcelDataReader(parcel, dataPosition, end, childPrefix, readCache, writeCache, classCache);
    }

    @Override
    public final boolean seekField(int key) {
        while (true) {
            int position = this.position;
            int currentValue = this.currentValue;
            if (position >= this.dataEnd) {
                return currentValue == key;
            }
            if (currentValue == key) {
                return true;
            }
            // Keys are compared as decimal strings: with current key 3 and wanted key 2, "3" sorts
            // after "2", so the search stops without reading further.
            if (String.valueOf(currentValue).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            int fieldStart = this.position;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(fieldStart);
            int fieldLength = parcel.readInt();
            this.currentValue = parcel.readInt();
            // The stored length covers both header ints, so adding it lands on the next field's
            // header.
            this.position += fieldLength;
        }
    }

    @Override
    public final void beginField(int key) {
        int previousKey = this.previousKey;
        SparseIntArray sparseIntArray = this.offsets;
        Parcel parcel = this.parcel;
        // Back-fills the previous field's length: a field begun at 100 and followed by one at 140
        // gets 40 written at offset 100.
        if (previousKey >= 0) {
            int fieldStart = sparseIntArray.get(previousKey);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(fieldStart);
            parcel.writeInt(dataPosition - fieldStart);
            parcel.setDataPosition(dataPosition);
        }
        this.previousKey = key;
        sparseIntArray.put(key, parcel.dataPosition());
        // Placeholder length, overwritten by the next beginField call.
        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
