/*
 * Converts Android MotionEvents into fixed-layout binary pointer records for the Flutter renderer.
 * packPointerEvent classifies the tool, maps the position through the given matrix and appends
 * every field to a ByteBuffer. pointerStates keeps the start position of mouse gestures that begin
 * with no button pressed, so their later events are reported as a gesture with a start point and
 * offset. When trackEvents is set, each packed event also gets a new id from EventIdCounter and a
 * copy stored in the shared PointerEventPool. Callers are expected to convert actions with
 * mapActionType first and pass the result as pointerChange.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.PriorityQueue;

public final class MotionEventPacker {
    public static final Matrix IDENTITY_MATRIX = new Matrix();
    /**
     * Zero means the list item height has not been resolved yet; see getListItemHeight.
     */
    public int cachedItemHeight;
    public final PointerEventPool eventPool;
    /**
     * Maps a deviceId to the float[] start position of an active buttonless mouse gesture; the
     * entry is added on press and removed when the gesture ends.
     */
    public final HashMap pointerStates = new HashMap();
    public final FlutterRenderer renderer;
    public final boolean trackEvents;

    public MotionEventPacker(FlutterRenderer renderer, boolean trackEvents) {
        // The pool is a lazily created shared singleton with capacity 22, reused by every packer.
        PointerEventPool pointerEventPool = PointerEventPool.instance;
        if (pointerEventPool == null) {
            pointerEventPool = new PointerEventPool(22);
            PointerEventPool.instance = pointerEventPool;
        }
        this.eventPool = pointerEventPool;
        this.renderer = renderer;
        this.trackEvents = trackEvents;
    }

    /**
     * Maps masked actions to change codes: DOWN and POINTER_DOWN give 4, UP and POINTER_UP give 6,
     * MOVE gives 5, HOVER_MOVE and SCROLL give 3, CANCEL gives 0, and anything else gives -1.
     */
    public static int mapActionType(int action) {
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    return 4;
                }
                if (action != MotionEvent.ACTION_POINTER_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        return 5;
                    }
                    if (action != MotionEvent.ACTION_HOVER_MOVE) {
                        if (action == MotionEvent.ACTION_CANCEL) {
                            return 0;
                        }
                        if (action != MotionEvent.ACTION_SCROLL) {
                            return -1;
                        }
                    }
                    return 3;
                }
            }
            return 6;
        }
        return 4;
    }

    public final void packPointerEvent(MotionEvent event, int pointerIndex, int pointerChange, int pointerData, Matrix transformMatrix, ByteBuffer packet, Context context) {
        // -1 marks an unmapped action, and nothing is written to the packet for it.
        if (pointerChange == -1) {
            return;
        }
        int pointerId = event.getPointerId(pointerIndex);
        int deviceKind = 3;
        // Packs the pointer id above the low three bits of the tool type; for example, pointer 2
        // with a finger (tool type 1) gives 2<<3|1 = 17.
        int deviceId = pointerId << 3 | event.getToolType(pointerIndex) & 7;
        int toolType = event.getToolType(pointerIndex);
        // Device kinds are finger 0, mouse 1, stylus 2, eraser 3 (the initial value) and 5 for any
        // other tool.
        if (toolType != MotionEvent.TOOL_TYPE_FINGER) {
            if (toolType != MotionEvent.TOOL_TYPE_STYLUS) {
                if (toolType != MotionEvent.TOOL_TYPE_MOUSE) {
                    if (toolType != MotionEvent.TOOL_TYPE_ERASER) {
                        deviceKind = 5;
                    }
                } else {
                    deviceKind = 1;
                }
            } else {
                deviceKind = 2;
            }
        } else {
            deviceKind = 0;
        }
        float[] position = {event.getX(pointerIndex), event.getY(pointerIndex)};
        transformMatrix.mapPoints(position);
        HashMap pointerStates = this.pointerStates;
        long buttons;
        if (deviceKind == 1) {
            // A mouse keeps its low five button bits, while a stylus uses bits 4 to 7 shifted
            // down; other tools report no buttons.
            buttons = event.getButtonState() & 0x1f;
            // A mouse press without buttons starts a tracked gesture at this position.
            if (buttons == 0L && (event.getSource() == InputDevice.SOURCE_MOUSE && pointerChange == 4)) {
                pointerStates.put(deviceId, position);
            }
        } else if (deviceKind == 2) {
            buttons = event.getButtonState() >> 4 & 0xf;
        } else {
            buttons = 0L;
        }
        boolean hasStartPosition = pointerStates.containsKey(deviceId);
        int gestureChange;
        // For a tracked device, a press maps to 7, a move to 8, and a release or cancel to 9; any
        // other change, such as a hover, writes nothing.
        if (hasStartPosition) {
            if (pointerChange == 4) {
                gestureChange = 7;
            } else if (pointerChange == 5) {
                gestureChange = 8;
            } else if (pointerChange != 6 && pointerChange != 0) {
                gestureChange = -1;
            } else {
                gestureChange = 9;
            }
            if (gestureChange == -1) {
                return;
            }
        } else {
            gestureChange = -1;
        }
        long eventId;
        // With tracking on, a copy of the event is kept in the pool under a newly issued id and
        // queued by that id; otherwise the id is 0.
        if (this.trackEvents) {
            PointerEventPool eventPool = this.eventPool;
            eventId = EventIdCounter.counter.incrementAndGet();
            MotionEvent eventCopy = MotionEvent.obtain(event);
            ((LongSparseArray) eventPool.events).put(eventId, eventCopy);
            ((PriorityQueue) eventPool.pending).add(eventId);
        } else {
            eventId = 0L;
        }
        int signalKind;
        if (event.getActionMasked() == MotionEvent.ACTION_SCROLL) {
            signalKind = 1;
        } else {
            signalKind = 0;
        }
        // Event time is in milliseconds and is written as microseconds, so 1500 ms becomes
        // 1500000.
        long timeStamp = event.getEventTime() * 1000L;
        // From here on the packet always receives 36 eight-byte values, 288 bytes in all, in a
        // fixed order, so the buffer needs that much room and reordering would break the reader.
        packet.putLong(eventId);
        packet.putLong(timeStamp);
        // A tracked gesture reports its gesture code and kind 4 in place of the pointer change and
        // device kind.
        if (hasStartPosition) {
            packet.putLong(gestureChange);
            packet.putLong(4L);
        } else {
            packet.putLong(pointerChange);
            packet.putLong(deviceKind);
        }
        packet.putLong(signalKind);
        packet.putLong(deviceId);
        packet.putLong(0L);
        // A tracked gesture reports its start position here instead of the current one.
        if (hasStartPosition) {
            float[] startPosition = (float[]) pointerStates.get(deviceId);
            packet.putDouble(startPosition[0]);
            packet.putDouble(startPosition[1]);
        } else {
            packet.putDouble(position[0]);
            packet.putDouble(position[1]);
        }
        packet.putDouble(0.0);
        packet.putDouble(0.0);
        packet.putLong(buttons);
        packet.putLong(0L);
        packet.putLong(0L);
        packet.putDouble(event.getPressure(pointerIndex));
        InputDevice.MotionRange motionRange;
        double pressureMin;
        double pressureMax;
        // Without a device or pressure range the span defaults to 0..1.
        if (event.getDevice() != null && (motionRange = event.getDevice().getMotionRange(MotionEvent.AXIS_PRESSURE)) != null) {
            pressureMin = motionRange.getMin();
            pressureMax = motionRange.getMax();
        } else {
            pressureMin = 0.0;
            pressureMax = 1.0;
        }
        packet.putDouble(pressureMin);
        packet.putDouble(pressureMax);
        if (deviceKind == 2) {
            // Distance, stylus only.
            packet.putDouble(event.getAxisValue(MotionEvent.AXIS_DISTANCE, pointerIndex));
            packet.putDouble(0.0);
        } else {
            packet.putDouble(0.0);
            packet.putDouble(0.0);
        }
        packet.putDouble(event.getSize(pointerIndex));
        packet.putDouble(event.getToolMajor(pointerIndex));
        packet.putDouble(event.getToolMinor(pointerIndex));
        packet.putDouble(0.0);
        packet.putDouble(0.0);
        // Tilt below is stylus only.
        packet.putDouble(event.getAxisValue(MotionEvent.AXIS_ORIENTATION, pointerIndex));
        if (deviceKind == 2) {
            packet.putDouble(event.getAxisValue(MotionEvent.AXIS_TILT, pointerIndex));
        } else {
            packet.putDouble(0.0);
        }
        packet.putLong(pointerData);
        if (signalKind == 1) {
            double horizontalFactor;
            double verticalFactor;
            if (context != null) {
                int sdk = Build.VERSION.SDK_INT;
                // From API 26 the scroll factors come from ViewConfiguration, below that from the
                // list item height, and with no context both are 48.
                horizontalFactor = (double) (sdk >= 26 ? ViewConfiguration.get(context).getScaledHorizontalScrollFactor()
                        : getListItemHeight(context));
                verticalFactor = (double) (sdk >= 26 ? ViewConfiguration.get(context).getScaledVerticalScrollFactor()
                        : getListItemHeight(context));
            } else {
                horizontalFactor = 48.0;
                verticalFactor = 48.0;
            }
            // The axis is negated, so a vertical wheel value of 1 with a factor of 48 becomes a
            // scroll delta of -48.
            double scrollX = horizontalFactor * -event.getAxisValue(MotionEvent.AXIS_HSCROLL, pointerIndex);
            double scrollY = verticalFactor * -event.getAxisValue(MotionEvent.AXIS_VSCROLL, pointerIndex);
            packet.putDouble(scrollX);
            packet.putDouble(scrollY);
        } else {
            packet.putDouble(0.0);
            packet.putDouble(0.0);
        }
        // A tracked gesture writes its offset from the start; a start of (100,50) and a current
        // position of (130,40) give (30,-10).
        if (hasStartPosition) {
            float[] startPosition = (float[]) pointerStates.get(deviceId);
            packet.putDouble(position[0] - startPosition[0]);
            packet.putDouble(position[1] - startPosition[1]);
        } else {
            packet.putDouble(0.0);
            packet.putDouble(0.0);
        }
        packet.putDouble(0.0);
        packet.putDouble(0.0);
        packet.putDouble(1.0);
        packet.putDouble(0.0);
        packet.putLong(0L);
        // The start position is dropped only when the gesture ends (code 9), so the next press
        // begins fresh.
        if (hasStartPosition && gestureChange == 9) {
            pointerStates.remove(Integer.valueOf(deviceId));
        }
    }

    /**
     * Resolves the theme's listPreferredItemHeight in pixels and caches it. The fallback of 48 is
     * not cached, and neither is a resolved height of 0, so the lookup is retried on later calls.
     */
    public final int getListItemHeight(Context context) {
        int cached = this.cachedItemHeight;
        if (cached != 0) {
            return cached;
        }
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, typedValue, true)) {
            return 48;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int dimension = (int) typedValue.getDimension(displayMetrics);
        this.cachedItemHeight = dimension;
        return dimension;
    }
}
