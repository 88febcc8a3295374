/*
 * Packs an activity result (result code, request code and optional Intent) into a Parcel as
 * numbered fields 1 to 3, written between a begin and end call of ParcelWriterUtil; the shared
 * CREATOR handles reading back.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResultParcelable extends BaseResult {
    public static final Parcelable.Creator<ActivityResultParcelable> CREATOR = new ParcelableFactory(4);
    public final Intent data;
    public final int requestCode;
    public final int resultCode;

    public ActivityResultParcelable(int resultCode, int requestCode, Intent data) {
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // endObject needs the offset returned here, so the two calls must bracket every field
        // write, and fields go out in key order 1, 2, 3.
        int headerStart = ParcelWriterUtil.beginObject(dest, 20293);
        ParcelWriterUtil.writeHeader(dest, 1, 4);
        dest.writeInt(this.resultCode);
        ParcelWriterUtil.writeHeader(dest, 2, 4);
        dest.writeInt(this.requestCode);
        ParcelWriterUtil.writeParcelable(dest, 3, this.data, flags);
        ParcelWriterUtil.endObject(dest, headerStart);
    }
}
