/*
 * Closes cursors without failing on null or already closed ones; closeCursor is an alias.
 */
package com.obdera.dlconfig.util.db;

import android.database.Cursor;

/** Closing cursors. */
public class CursorUtils {
    protected CursorUtils() {
    }

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeCursor(Cursor cursor) {
        close(cursor);
    }
}
