package iplay.visualplayer.loader;

import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

import iplay.visualplayer.listener.CompletionCallback;

/**
 * One step of the library load: creates a framework CursorLoader over the media store and reads
 * the delivered cursor into the application's lists, then tells its callback.
 */
public abstract class CursorProvider {
    protected final Context context;
    private CompletionCallback callback;

    protected CursorProvider(Context context) {
        this.context = context;
    }

    /**
     * Must be set before the cursor arrives, or that step completes unannounced.
     */
    public void setCallback(CompletionCallback callback) {
        this.callback = callback;
    }

    public abstract Loader<Cursor> onCreateLoader(int id, Bundle args);

    /**
     * data is null when the store has no such table (no media store content).
     */
    public abstract void handleCursor(Loader<Cursor> loader, Cursor data);

    /**
     * Resets the loader, which closes its cursor, and tells the callback that this step is done.
     */
    protected void finish(Loader<Cursor> loader) {
        // The cursor is closed by this, so handlers read all they need before calling finish.
        loader.reset();
        // A step without a callback finishes silently.
        if (callback != null)
            callback.onComplete();
    }
}
