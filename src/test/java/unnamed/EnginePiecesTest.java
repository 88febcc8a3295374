/*
 * Tests engine-side input, layout and scheduling pieces in isolation. MotionEventPacker turns a
 * synthetic MotionEvent into one fixed-size record of 36 eight-byte slots, and the tests read
 * chosen slots back by byte offset. With tracking enabled it also stores events in the shared
 * PointerEventPool. Other tests cover the key lookup tables, nested key-reply handlers, the window
 * layout listener's cache, and the runners, including a dispatcher that caps how many tasks run at
 * once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Looper;
import android.util.LongSparseArray;
import android.view.MotionEvent;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EnginePiecesTest {
    /**
     * Builds a one-pointer event with pointer id 1, an event time of 1500 ms and pressure 0.5. The
     * distance argument goes to axis 24, and axes 25 and 9 get the fixed values 0.25 and 1.
     */
    private static MotionEvent event(int action, int toolType, int source, int buttons, float x, float y, float distance) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.id = 1;
        properties.toolType = toolType;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        coords.pressure = 0.5f;
        coords.setAxisValue(24, distance);
        coords.setAxisValue(25, 0.25f);
        coords.setAxisValue(9, 1f);
        // After the pointer arrays come metaState 0, the given buttonState, x and y precision 1,
        // deviceId 0, edgeFlags 0, the given source and flags 0.
        return MotionEvent.obtain(0, 1500, action, 1, new MotionEvent.PointerProperties[]{properties},
                new MotionEvent.PointerCoords[]{coords}, 0, buttons, 1, 1, 0, 0, source, 0);
    }

    private static ByteBuffer pack(MotionEventPacker packer, MotionEvent event, int change) {
        // Room for exactly one record: 36 slots of 8 bytes, 288 bytes in all.
        ByteBuffer packet = ByteBuffer.allocate(36 * 8);
        Matrix shift = new Matrix();
        // Shifting x by 100 lets the test tell transformed coordinates from raw ones: a raw x of
        // 10 is packed as 110.
        shift.setTranslate(100, 0);
        // Packs pointer index 0 with the given change and the pass-through value 7; the last
        // argument is left null here.
        packer.packPointerEvent(event, 0, change, 7, shift, packet, null);
        return packet;
    }

    @Test
    public void packsFingerStylusAndScrollRecords() {
        MotionEventPacker packer = new MotionEventPacker(new io.flutter.embedding.engine.renderer.FlutterRenderer(), false);
        ByteBuffer finger = pack(packer, event(MotionEvent.ACTION_DOWN, 1, 4098, 0, 10, 20, 0), 4);
        // One record was written, and the buffer position advanced by the full 288 bytes.
        assertEquals(36 * 8, finger.position());
        // The timestamp is in microseconds, so the 1500 ms event time becomes 1500000.
        assertEquals(1_500_000L, finger.getLong(8));
        // For a finger, slot 2 holds the change argument and slot 3 holds 0.
        assertEquals(4, finger.getLong(16));
        assertEquals(0, finger.getLong(24));
        // Slot 5 is expected to hold 9, which is 1 << 3 | 1.
        assertEquals(1 << 3 | 1, finger.getLong(40));
        assertEquals(110.0, finger.getDouble(56), 0);
        // Slot 17 follows the distance argument: 0 for the finger here, 3 for the stylus below.
        assertEquals(0.0, finger.getDouble(17 * 8), 0);
        assertEquals(7, finger.getLong(26 * 8));

        ByteBuffer stylus = pack(packer, event(MotionEvent.ACTION_MOVE, 2, 16386, 32, 10, 20, 3), 5);
        // A stylus tool with button state 32 gives 2 in slot 3 and 2 in slot 11.
        assertEquals(2, stylus.getLong(24));
        assertEquals(2, stylus.getLong(11 * 8));
        assertEquals(3.0, stylus.getDouble(17 * 8), 0);
        // Slot 25 carries the 0.25 set on axis 25.
        assertEquals(0.25, stylus.getDouble(25 * 8), 0.001);

        ByteBuffer scroll = pack(packer, event(MotionEvent.ACTION_SCROLL, 3, 8194, 0, 10, 20, 0), 3);
        // A scroll action sets slot 4 to 1, and the value 1 on axis 9 comes out as -48 in slot 28.
        assertEquals(1, scroll.getLong(32));
        assertEquals(-48.0, scroll.getDouble(28 * 8), 0);

        ByteBuffer none = ByteBuffer.allocate(8);
        // A change of -1 writes nothing, so the position stays 0 and the 8-byte buffer does not
        // overflow.
        packer.packPointerEvent(event(MotionEvent.ACTION_DOWN, 1, 4098, 0, 0, 0, 0), 0, -1, 0, new Matrix(), none, null);
        assertEquals(0, none.position());
        assertEquals(4, MotionEventPacker.mapActionType(MotionEvent.ACTION_POINTER_DOWN));
        assertEquals(3, MotionEventPacker.mapActionType(MotionEvent.ACTION_HOVER_MOVE));
        // Hover-enter has no mapping and returns -1, the same value that made the packer skip the
        // record just above.
        assertEquals(-1, MotionEventPacker.mapActionType(MotionEvent.ACTION_HOVER_ENTER));
    }

    @Test
    public void tracksAMouseGestureAndKeepsTrackedEvents() {
        // A null renderer with the flag set to true turns on tracking of pointer events.
        MotionEventPacker packer = new MotionEventPacker(null, true);
        ByteBuffer down = pack(packer, event(MotionEvent.ACTION_DOWN, 3, 8194, 0, 10, 20, 0), 4);
        // Slot 0 holds the id under which the pool keeps the event, and that id also stays in the
        // pending set.
        long id = down.getLong(0);
        assertTrue(id > 0);
        assertTrue(((LongSparseArray) PointerEventPool.instance.events).get(id) instanceof MotionEvent);
        assertTrue(PointerEventPool.instance.pending.contains(id));
        // While the mouse gesture is tracked, slot 2 moves through 7 for down, 8 for move and 9
        // for up, and slot 3 holds the change value instead.
        assertEquals(7, down.getLong(16));
        assertEquals(4, down.getLong(24));

        ByteBuffer move = pack(packer, event(MotionEvent.ACTION_MOVE, 3, 8194, 0, 25, 20, 0), 5);
        assertEquals(8, move.getLong(16));
        assertEquals(110.0, move.getDouble(56), 0);
        // Slot 29 holds how far the pointer moved since the down: 25 - 10 = 15.
        assertEquals(15.0, move.getDouble(29 * 8), 0);
        assertEquals(9, pack(packer, event(MotionEvent.ACTION_UP, 3, 8194, 0, 25, 20, 0), 6).getLong(16));
        // A second up with no gesture in progress falls back to reporting its change value, 6, in
        // slot 2.
        assertEquals(6, pack(packer, event(MotionEvent.ACTION_UP, 3, 8194, 0, 25, 20, 0), 6).getLong(16));
    }

    @Test
    public void keyTablesAndKeyReplies() {
        assertEquals(Long.valueOf(458976L), KeyMappings.translationTable.get(29L));
        assertEquals(Long.valueOf(392961L), KeyMappings.translationTable.get(288L));
        // A key missing from the table gives null rather than a default value.
        assertNull(KeyMappings.translationTable.get(9999L));
        assertEquals(4096, KeyMappings.entryGroups[0].mask);
        assertEquals(8589934853L, KeyMappings.entryGroups[2].pairs[1].logicalKey);

        List<Boolean> handled = new ArrayList<>();
        // A kind-5 handler wraps a kind-6 handler, which wraps the delegate. The delegate receives
        // true only when the reply has handled set to true, and false for a null reply or a reply
        // with the field missing.
        MultiplexedHandler reply = new MultiplexedHandler(5, new MultiplexedHandler(6, (KeyEventDelegate) handled::add));
        reply.onKeyEventHandled(new JSONObject(java.util.Map.of("handled", true)));
        reply.onKeyEventHandled(null);
        reply.onKeyEventHandled(new JSONObject());
        assertEquals(List.of(true, false, false), handled);
        // Exactly one of the two false cases writes a log entry under this tag.
        assertEquals(1, ShadowLog.getLogsForTag("KeyEventChannel").size());
    }

    @Test
    public void layoutIsConvertedCachedAndReplayedToLateListeners() {
        WindowLayoutListener listener = new WindowLayoutListener(RuntimeEnvironment.getApplication());
        List<Object> first = new ArrayList<>();
        List<Object> late = new ArrayList<>();
        listener.addListener(first::add);
        List<Rect> features = new ArrayList<>(List.of(new Rect(0, 500, 1000, 520)));
        // The first listener gets the converted layout when accept is called.
        listener.accept(new WindowLayoutInfo(features));
        // Clearing the source list afterwards must not change the cached layout, so the bounds
        // must have been copied when the layout was converted.
        features.clear();
        // A listener added late gets the cached layout replayed at once: the same object, not a
        // fresh conversion.
        listener.addListener(late::add);
        assertEquals(1, first.size());
        assertSame(first.get(0), late.get(0));
        assertEquals(List.of(new Rect(0, 500, 1000, 520)), ((DeviceLayout) late.get(0)).featureBounds);
    }

    @Test
    public void runnersRunTheirTasksWithinTheLimit() throws Exception {
        List<String> ran = new ArrayList<>();
        // post only queues work on the main looper, so "posted" appears after the inline
        // ActionRunnable, and only once the looper is idled.
        new MainThreadExecutor().post(() -> ran.add("posted"));
        new ActionRunnable(() -> ran.add("action"), 1).run();
        assertEquals(List.of("action"), ran);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("action", "posted"), ran);

        ExecutorService pool = Executors.newFixedThreadPool(4);
        // Four pool threads are available, but the wrapper must never let more than two of its
        // tasks run at once.
        LimitedDispatcher limited = new LimitedDispatcher(new TaskDispatcher(pool), 2);
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        AtomicInteger done = new AtomicInteger();
        for (int i = 0; i < 2; i++) {
            // Two tasks that throw go first; all 20 later tasks must still finish, so a failed
            // task must not keep hold of a slot.
            limited.dispatch(limited, () -> { throw new IllegalStateException("task failed"); });
        }
        for (int i = 0; i < 20; i++) {
            limited.dispatch(limited, () -> {
                // Records the highest number of tasks seen running at the same moment.
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                running.decrementAndGet();
                done.incrementAndGet();
            });
        }
        // shutdown still lets tasks already queued finish.
        pool.shutdown();
        // Polls for up to 5 s rather than using awaitTermination, because tasks queued in the
        // limiter may not yet have reached the pool.
        long deadline = System.currentTimeMillis() + 5000;
        while (done.get() < 20 && System.currentTimeMillis() < deadline) Thread.sleep(10);
        assertEquals(20, done.get());
        assertEquals(2, most.get());
    }
}
