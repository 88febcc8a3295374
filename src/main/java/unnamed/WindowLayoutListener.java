/*
 * Receives window layout updates, converts each one to a DeviceLayout using the context, caches
 * the latest result and forwards it to every registered listener. addListener replays the cached
 * layout, so a late subscriber starts with the current state. Both paths hold the same lock, so a
 * listener added during an update waits and then receives the new layout.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

public final class WindowLayoutListener implements ObjectConsumer, Consumer {
    public final Context context;
    public final ReentrantLock lock;
    public final LinkedHashSet listeners;
    public DeviceLayout lastLayout;

    public WindowLayoutListener(Context context) {
        this.context = context;
        this.lock = new ReentrantLock();
        this.listeners = new LinkedHashSet();
    }

    public final void updateLayout(WindowLayoutInfo info) {
        this.lock.lock();
        try {
            this.lastLayout = LayoutConverter.convert(this.context, info);
            Iterator listeners = this.listeners.iterator();
            while (listeners.hasNext()) {
                ObjectConsumer listener = (ObjectConsumer) listeners.next();
                listener.accept(this.lastLayout);
            }
            Unit unit = Unit.INSTANCE;
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void accept(Object info) {
        // Anything other than a WindowLayoutInfo fails here with a ClassCastException.
        this.updateLayout((WindowLayoutInfo) info);
    }

    public final void addListener(ObjectConsumer listener) {
        this.lock.lock();
        try {
            DeviceLayout layout = this.lastLayout;
            // Before the first update, lastLayout is null and nothing is replayed. The set keeps
            // registration order and ignores a duplicate add, though that listener still receives
            // the replay.
            if (layout != null) {
                listener.accept(layout);
            }
            this.listeners.add(listener);
        } finally {
            this.lock.unlock();
        }
    }
}
