/*
 * Static helpers lay out headed fields in a Parcel. beginObject writes a long-form header with
 * size 0 and returns where the content starts; the caller writes the content, and endObject
 * patches in the real size. writeHeader handles a size already known, and readHeader decodes both
 * forms. The instance method only builds a TrackWriter for the file.
 */
package unnamed;

import android.media.MediaFormat;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;

/**
 * Writes objects as headed fields: each header int holds the field id in its low 16 bits and the
 * size in its high 16 bits, or 0xFFFF there and the size in the next int. As an instance, it makes
 * the track writers for audio output files.
 */
public final class ParcelWriterUtil {
    private static final int LONG_SIZE = 0xFFFF;

    public static int beginObject(Parcel parcel, int id) {
        return beginField(parcel, id);
    }

    public static void endObject(Parcel parcel, int contentStart) {
        int end = parcel.dataPosition();
        // The size int sits in the 4 bytes before the content: content from 108 to 140 gets 32
        // written at 104, and the position then returns to 140.
        parcel.setDataPosition(contentStart - 4);
        parcel.writeInt(end - contentStart);
        parcel.setDataPosition(end);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        // 65535 itself takes the long form, because that value in the high half marks a long
        // header; id 3 with size 8 fits in one int, 0x00080003.
        if (size >= LONG_SIZE) {
            parcel.writeInt(LONG_SIZE << 16 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    /** A null value writes no field. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginField(parcel, id);
        value.writeToParcel(parcel, flags);
        endObject(parcel, start);
    }

    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(LONG_SIZE << 16 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Reads a header; returns the field id, and the size in size[0]. */
    public static int readHeader(Parcel parcel, int[] size) {
        int header = parcel.readInt();
        size[0] = header >>> 16 == LONG_SIZE ? parcel.readInt() : header >>> 16;
        return header & 0xFFFF;
    }

    public TrackWriter createWriter(MediaFormat format, File target, EncoderCallback callback) throws IOException {
        return new TrackWriter(target);
    }
}
