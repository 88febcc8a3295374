/*
 * Opens a version 1 SQLite database through SQLiteOpenHelper, which calls onCreate once, when the
 * file is first made. The schema holds transport contexts, events that belong to a context,
 * dropped-event counts per log source and reason, and a single row of global state.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SQLite event store: transport contexts, their events, dropped-event counts, upload state. */
public final class EventStore extends SQLiteOpenHelper {
    public final Clock clock;

    public EventStore(Context context, String name, Clock clock) {
        super(context, name, null, 1);
        this.clock = clock;
    }

    public SQLiteDatabase getDatabase() {
        // getWritableDatabase opens the file, or creates it on first use, and it may block, so it
        // belongs off the main thread.
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL REFERENCES transport_contexts(_id))");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        // Seeds the single state row with the clock's current time, so last_metrics_upload_ms
        // starts at the database's creation time instead of at zero.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{clock.getTime()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
