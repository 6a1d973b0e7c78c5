/*
 * Asks the media scanner, by broadcast, to index a saved picture so the gallery lists it; a null
 * context or empty path does nothing.
 */
package com.obdera.dlliveuikit.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Lets the gallery see a saved picture (the document snapshot).
 */
public class BitmapUtil {
    public static void broadcastBitmapFile(Context context, String path, String name) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = TextUtils.isEmpty(name) ? new File(path) : new File(path, name);
        // If path/name does not exist, path alone is scanned, e.g. path /a/b.png with name x:
        // /a/b.png/x is missing, so /a/b.png is used.
        if (!file.exists()) {
            file = new File(path);
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}
