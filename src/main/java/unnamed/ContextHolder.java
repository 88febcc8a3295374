/*
 * Wraps a context; the constructor accepts null, and ensureActive throws IllegalStateException
 * later when the context is null.
 */
package unnamed;

import android.content.Context;

/** Holds the application context for the messaging client. */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public void ensureActive() {
        if (context == null) {
            throw new IllegalStateException("The context holder has no context");
        }
    }
}
