/*
 * Gives each activity instance its own messenger in onCreate and lets the subclass register its
 * channel handlers on it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * The embedding activity. It creates the messenger that stands in for the engine running the UI
 * and hands it to the subclass, which registers its channel handlers there.
 */
public abstract class BaseActivity extends Activity {
    public ChannelMessenger messenger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new messenger is built on every onCreate, so handlers that were registered earlier are
        // not carried over; it exists before configureMessenger runs.
        messenger = new ChannelMessenger();
        configureMessenger(messenger);
    }

    public abstract void configureMessenger(ChannelMessenger messenger);
}
