/*
 * Holds the bounds of the window's display features in a list that the caller supplies; the list
 * is kept by reference.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

/** The window's layout: the bounds of its display features (folds, hinges). */
public final class DeviceLayout {
    public final List<Rect> featureBounds;

    public DeviceLayout(List<Rect> featureBounds) {
        this.featureBounds = featureBounds;
    }
}
