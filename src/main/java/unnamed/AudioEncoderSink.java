/*
 * Feeds raw audio byte chunks into a track writer built by a factory, and stamps each chunk with a
 * presentation time derived from how many samples came before it. start registers the track for
 * the format and starts the writer; until then write drops its data. stop clears the running flag
 * and releases the writer, returning any failure instead of throwing it.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.system.ErrnoException;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class AudioEncoderSink implements EncoderSink {
    public final TrackWriter codec;
    public final MediaFormat format;
    public final int sampleRate;
    public final int frameSizeBytes;
    public int bufferIndex;
    public final MediaCodec.BufferInfo bufferInfo;
    public boolean running;
    /**
     * Running total of samples written so far; it is the only source of each chunk's timestamp.
     */
    public long sampleCount;

    public AudioEncoderSink(
            OutputFile file,
            ParcelWriterUtil factory,
            MediaFormat format,
            EncoderCallback userCallback
    ) throws IOException, IllegalAccessException {
        this.format = format;
        this.bufferIndex = -1;
        this.bufferInfo = new MediaCodec.BufferInfo();
        this.codec = factory.createWriter(
                this.format, file.target, userCallback
        );
        this.frameSizeBytes = this.format.getInteger("x-frame-size-in-bytes");
        this.sampleRate = this.format.getInteger("sample-rate");
    }

    @Override
    public final void write(byte[] data) throws ErrnoException, IOException {
        if (!this.running) return;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        // Whole frames only: 4096 bytes with 4-byte frames gives 1024 samples, and a trailing
        // partial frame is dropped from the count.
        int samples = byteBuffer.remaining() / this.frameSizeBytes;

        bufferInfo.offset = byteBuffer.position();
        bufferInfo.size = byteBuffer.limit();
        // Uses the samples before this chunk, so the time marks its start: 48000 samples at 48000
        // Hz gives 48000 * 1000000 / 48000 = 1000000 µs; multiplying first keeps sub-second
        // precision.
        bufferInfo.presentationTimeUs = (this.sampleCount * 1_000_000L) / this.sampleRate;

        this.codec.writeSampleData(this.bufferIndex, byteBuffer, bufferInfo);
        // Advanced after the write so the next chunk's timestamp follows on from this one.
        this.sampleCount += samples;
    }


    @Override
    public final void start() throws ErrnoException, IOException {
        if (this.running) return;

        // The track index replaces the -1 set in the constructor and is passed with every later
        // write.
        this.bufferIndex = this.codec.addTrack(this.format);
        this.codec.start();
        this.running = true;
    }

    @Override
    public final Exception stop() {
        this.running = false;

        try {
            this.codec.release();
        } catch (Exception e) {
            // Returned rather than thrown, so callers must check the result to see a release
            // failure.
            return e;
        }

        return null;
    }
}
