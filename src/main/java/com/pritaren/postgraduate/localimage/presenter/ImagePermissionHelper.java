/*
 * Checks the read-images permission and loads every image row of the external media store, sorted
 * by date taken (newest first), into albums for the album screen. loadAlbums walks the cursor once
 * and adds each photo both to a combined album with id 0 and to its bucket's album. A
 * LinkedHashMap keeps the buckets in the order they are first met, so the bucket holding the
 * newest photo comes first. The resulting list is always passed to updateAlbums, even when it is
 * empty.
 */
package com.pritaren.postgraduate.localimage.presenter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.pritaren.postgraduate.localimage.activities.LocalImageAlbumActivity;
import com.pritaren.postgraduate.localimage.bean.Album;
import com.pritaren.postgraduate.localimage.bean.PhotoEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's photos, newest first, into albums: first "all photos", then one album per
 * media store bucket, and hands them to the album screen.
 */
public class ImagePermissionHelper {

    private final LocalImageAlbumActivity activity;

    public ImagePermissionHelper(LocalImageAlbumActivity activity) {
        this.activity = activity;
    }

    public boolean hasPermission() {
        // Android 13 (TIRAMISU) and later grant image reading through READ_MEDIA_IMAGES; earlier
        // releases use READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void loadAlbums() {
        ArrayList<Album> albums = new ArrayList<>();
        Album all = new Album(0, "所有照片");
        Map<Integer, Album> buckets = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC")) {
            // Column indexes follow the columns array: 0 bucket id, 1 bucket name, 2 id, 3 date
            // taken, 4 file path. A null cursor skips the loop.
            while (cursor != null && cursor.moveToNext()) {
                int bucketId = cursor.getInt(0);
                PhotoEntry entry = new PhotoEntry(bucketId, cursor.getInt(2), cursor.getLong(3), cursor.getString(4));
                Album album = buckets.get(bucketId);
                if (album == null) {
                    album = new Album(bucketId, cursor.getString(1));
                    buckets.put(bucketId, album);
                }
                album.getPhotos().add(entry);
                all.getPhotos().add(entry);
            }
        } catch (Exception e) {
            // Any exception during the query or the walk ends the loop, but photos already added
            // stay in their albums and are still passed on.
            e.printStackTrace();
        }
        // With no photos the list stays empty, so no combined album appears. Otherwise the
        // combined album comes first, followed by the buckets.
        if (!all.getPhotos().isEmpty()) {
            albums.add(all);
            albums.addAll(buckets.values());
        }
        activity.updateAlbums(albums);
    }
}
