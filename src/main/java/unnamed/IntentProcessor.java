/*
 * Writes a boolean extra into the intent object itself, so every holder of that same intent sees
 * the mark.
 */
package unnamed;

import android.content.Intent;

/** Marks an intent whose handling task has completed. */
public final class IntentProcessor {
    public static final String EXTRA_PROCESSED = "processed";

    private IntentProcessor() {
    }

    public static void process(Intent intent) {
        intent.putExtra(EXTRA_PROCESSED, true);
    }
}
