/*
 * Calls go addTrack, start, writeSampleData, then release. start truncates the file and reserves
 * 44 zero bytes. Each sample write appends info.size bytes from info.offset and adds them to the
 * count. release writes the header over the reserved bytes and closes the file; it does nothing
 * before start or when called a second time.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes one PCM audio track to a WAV file: the header (from the track's sample rate, channel
 * count and frame size) is completed on release.
 */
public class TrackWriter {
    public final File file;
    private MediaFormat format;
    private RandomAccessFile output;
    private long dataBytes;

    public TrackWriter(File file) {
        this.file = file;
    }

    public int addTrack(MediaFormat trackFormat) {
        if (format != null) {
            throw new IllegalStateException("A WAV file holds one track");
        }
        format = trackFormat;
        return 0;
    }

    public void start() throws IOException {
        output = new RandomAccessFile(file, "rw");
        output.setLength(0);
        output.write(new byte[44]);
    }

    public void writeSampleData(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) throws IOException {
        byte[] bytes = new byte[info.size];
        buffer.position(info.offset);
        buffer.get(bytes);
        output.write(bytes);
        dataBytes += bytes.length;
    }

    public void release() throws IOException {
        if (output == null) {
            return;
        }
        // channel-count falls back to 1, while the frame-size and sample-rate keys must be set.
        int frameSize = format.getInteger("x-frame-size-in-bytes");
        int channels = format.containsKey("channel-count") ? format.getInteger("channel-count") : 1;
        int sampleRate = format.getInteger("sample-rate");
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes, that is 36 header bytes plus the
        // data, so 1000 data bytes give 1036.
        header.put("RIFF".getBytes()).putInt((int) (36 + dataBytes)).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels);
        // For example, 44100 Hz with 4-byte frames and 2 channels gives a byte rate of 176400, a
        // block align of 4 and 16 bits per sample.
        header.putInt(sampleRate).putInt(sampleRate * frameSize).putShort((short) frameSize);
        header.putShort((short) (frameSize * 8 / channels));
        header.put("data".getBytes()).putInt((int) dataBytes);
        output.seek(0);
        output.write(header.array());
        output.close();
        output = null;
    }
}
