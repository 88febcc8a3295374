/*
 * Rebuilds an ActivityResultParcelable from the headed-field layout that ParcelWriterUtil writes.
 * After checking the outer header id, it reads fields up to the object's end, taking id 1 as the
 * result code, 2 as the request code and 3 as the Intent.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/** Kind 4 reads an ActivityResultParcelable back from its headed fields. */
public final class ParcelableFactory implements Parcelable.Creator<ActivityResultParcelable> {
    public final int kind;

    public ParcelableFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public ActivityResultParcelable createFromParcel(Parcel parcel) {
        int[] size = new int[1];
        // Any other outer id throws before anything else is read.
        if (ParcelWriterUtil.readHeader(parcel, size) != 20293) {
            throw new IllegalArgumentException("Expected object header 20293");
        }
        int end = parcel.dataPosition() + size[0];
        int resultCode = 0;
        int requestCode = 0;
        Intent data = null;
        while (parcel.dataPosition() < end) {
            int id = ParcelWriterUtil.readHeader(parcel, size);
            int fieldEnd = parcel.dataPosition() + size[0];
            if (id == 1) {
                resultCode = parcel.readInt();
            } else if (id == 2) {
                requestCode = parcel.readInt();
            } else if (id == 3) {
                data = Intent.CREATOR.createFromParcel(parcel);
            }
            // Seeking to each field's end skips unknown ids and any unread bytes; fields that
            // never appear keep 0 or null.
            parcel.setDataPosition(fieldEnd);
        }
        return new ActivityResultParcelable(resultCode, requestCode, data);
    }

    @Override
    public ActivityResultParcelable[] newArray(int size) {
        return new ActivityResultParcelable[size];
    }
}
