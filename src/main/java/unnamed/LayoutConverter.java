/*
 * Turns the window library's layout info into a DeviceLayout made of plain rectangles.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public final class LayoutConverter {
    private LayoutConverter() {
    }

    /** Copies the display features' bounds, so later changes to the info don't show through. */
    public static DeviceLayout convert(Context context, WindowLayoutInfo info) {
        List<Rect> bounds = new ArrayList<>();
        for (Rect feature : info.getDisplayFeatures()) {
            // Rect is mutable, so each one is copied; later changes to the originals do not reach
            // the DeviceLayout.
            bounds.add(new Rect(feature));
        }
        return new DeviceLayout(bounds);
    }
}
