/*
 * Base for parcelable results with no file descriptors in their parcels, which is why
 * describeContents returns 0.
 */
package unnamed;

import android.os.Parcelable;

/** A parcelable result with no special contents. */
public abstract class BaseResult implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
