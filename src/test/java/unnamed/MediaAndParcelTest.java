/*
 * Tests parcel and media helpers. ParcelDataReader writes and seeks keyed fields in a Parcel.
 * ActivityResultParcelable round-trips through a Parcel, with or without an Intent.
 * AudioEncoderSink stamps presentation times and writes a WAV file only between start and stop.
 * Task codes drive the SurfaceTextureHelper, and a kind-12 MultiplexedHandler forwards frames to a
 * VideoSource's sinks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaFormat;
import android.os.Parcel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

@RunWith(RobolectricTestRunner.class)
public class MediaAndParcelTest {
    @Test
    public void versionedFieldsAreFoundByKey() {
        Parcel parcel = Parcel.obtain();
        ParcelDataReader writer = new ParcelDataReader(parcel);
        // Each beginField writes a key header ahead of the payload that follows it; the stream
        // begins with the int 12.
        writer.beginField(1);
        parcel.writeInt(10);
        writer.beginField(2);
        parcel.writeString("two");
        writer.beginField(3);
        parcel.writeInt(30);
        // Seeking is done by a new reader on the same parcel, starting from position 0.
        parcel.setDataPosition(0);
        assertEquals(12, parcel.readInt());
        parcel.setDataPosition(0);
        ParcelDataReader reader = new ParcelDataReader(parcel);
        // seekField skips whole earlier fields and leaves the position at the start of the
        // requested field's payload.
        assertTrue(reader.seekField(2));
        assertEquals("two", parcel.readString());
        assertTrue(reader.seekField(3));
        assertEquals(30, parcel.readInt());
        parcel.setDataPosition(0);
        // A key that was never written gives false after the reader scans the full data size.
        assertFalse(new ParcelDataReader(parcel, 0, parcel.dataSize(), "", null, null, null).seekField(25));
        // A nested reader's prefix is two spaces longer than the parent's, which starts out empty.
        assertEquals("  ", new ParcelDataReader(parcel).createNested().prefix);
    }

    @Test
    public void activityResultRoundTrips() {
        // The null case shows that an absent Intent is written and read back as null.
        for (Intent data : new Intent[]{new Intent("picked").putExtra("uri", "content://x"), null}) {
            Parcel parcel = Parcel.obtain();
            new ActivityResultParcelable(-1, 7, data).writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            ActivityResultParcelable read = ActivityResultParcelable.CREATOR.createFromParcel(parcel);
            assertEquals(-1, read.resultCode);
            assertEquals(7, read.requestCode);
            assertEquals(data == null ? null : "content://x", read.data == null ? null : read.data.getStringExtra("uri"));
        }
    }

    @Test
    public void audioSinkStampsBuffersAndWritesTheFile() throws Exception {
        File file = File.createTempFile("audio", ".wav");
        MediaFormat format = new MediaFormat();
        // 48000 Hz stereo with 4-byte frames, so each frame adds 4 bytes to the data.
        format.setInteger("sample-rate", 48000);
        format.setInteger("channel-count", 2);
        format.setInteger("x-frame-size-in-bytes", 4);
        AudioEncoderSink sink = new AudioEncoderSink(new OutputFile(file), new ParcelWriterUtil(), format, null);
        // Data written before start is dropped; the final file length leaves these 8 bytes out.
        sink.write(new byte[8]);
        sink.start();
        // Calling start a second time has no visible effect.
        sink.start();
        sink.write(new byte[96000 * 4]);
        // 96000 frames at 48000 Hz make 2 s, so this buffer is stamped 2000000 µs. The sample
        // count becomes 96000 + 4098 / 4 = 97024, with the spare 2 bytes rounded away.
        sink.write(new byte[4098]);
        assertEquals(2_000_000L, sink.bufferInfo.presentationTimeUs);
        assertEquals(97024, sink.sampleCount);
        // stop returns null here, and later writes are ignored.
        assertNull(sink.stop());
        sink.write(new byte[8]);
        byte[] written = Files.readAllBytes(file.toPath());
        // A 44-byte header plus both payloads written after start, counted in full bytes including
        // the spare 2.
        assertEquals(44 + 96000 * 4 + 4098, written.length);
        assertEquals("RIFFWAVE", new String(written, 0, 4) + new String(written, 8, 4));
        assertTrue(file.delete());
    }

    @Test
    public void videoTasksAndFrames() {
        SurfaceTextureHelper helper = new SurfaceTextureHelper();
        // Each task code drives one helper action: 7 delivers a frame, 1 releases the texture, 0
        // stops listening without disposing, and 2 disposes.
        new SurfaceTextureHelperTask(helper, 7).run();
        assertEquals(1, helper.framesDelivered);
        new SurfaceTextureHelperTask(helper, 1).run();
        assertFalse(helper.textureInUse);
        new SurfaceTextureHelperTask(helper, 0).run();
        assertFalse(helper.listening || helper.disposed);
        new SurfaceTextureHelperTask(helper, 2).run();
        assertTrue(helper.disposed);

        VideoSource source = new VideoSource();
        List<VideoFrame> received = new ArrayList<>();
        source.addSink(received::add);
        VideoFrame frame = new VideoFrame(640, 480, 90, 1L);
        // The kind-12 handler passes the frame unchanged to the source's sinks.
        new MultiplexedHandler(12, source).onFrame(frame);
        assertEquals(List.of(frame), received);
    }
}
