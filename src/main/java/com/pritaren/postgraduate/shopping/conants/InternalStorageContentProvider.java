/*
 * Serves one fixed file for any URI under its authority. openFile ignores the uri and mode,
 * creates the file if it is absent and opens it read-write. Every other operation is a stub.
 */
package com.pritaren.postgraduate.shopping.conants;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Hands the camera a file in the app's internal storage when no external storage is mounted:
 * CONTENT_URI stands for files/temp_photo.jpg, opened for reading and writing.
 */
public class InternalStorageContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.pritaren.postgraduate.shopping.internalstorage";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

    @Override
    public boolean onCreate() {
        // Returns true so the provider counts as loaded; there is no state to set up.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The uri is not used, so every request gets the same file and each new photo overwrites
        // the last.
        File file = new File(getContext().getFilesDir(), TEMP_PHOTO_FILE_NAME);
        try {
            // createNewFile just returns false when the file already exists. Only an IOException
            // is turned into a FileNotFoundException, the one checked exception openFile may
            // throw.
            file.createNewFile();
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        // Opens the file read-write whatever mode was asked, so the camera can write it and the
        // app can later read it.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No table backs this provider, so a query yields null, and insert, delete and update
        // change nothing.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
