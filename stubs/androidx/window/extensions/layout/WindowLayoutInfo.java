package androidx.window.extensions.layout;

import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for the device's window-extensions layout info (supplied by the device, not served):
 * the bounds of the window's display features.
 */
public class WindowLayoutInfo {
    private final List<Rect> displayFeatures;

    public WindowLayoutInfo(List<Rect> displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    public List<Rect> getDisplayFeatures() {
        return displayFeatures;
    }
}
