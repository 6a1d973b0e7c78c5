/*
 * Registers a stub content provider under the MediaStore authority that answers any query with
 * three fixed rows, then opens LocalImageAlbumActivity as the image picker does. Both tests grant
 * the read-images permission, open the Camera album by clicking the nearest clickable ancestor of
 * its label, and build LocalImagePickerActivity from the intent the album screen started for a
 * result. The first test picks the grid's first photo, confirms, and reads back the returned
 * paths. The second passes an earlier pick in the intent and checks the number shown on that
 * photo's cell. Define.ALBUM_PICKER_COUNT is static, so each test sets it again.
 */
package com.pritaren.postgraduate.localimage;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.localimage.activities.LocalImageAlbumActivity;
import com.pritaren.postgraduate.localimage.activities.LocalImagePickerActivity;
import com.pritaren.postgraduate.localimage.bean.Define;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the local album picker - opened as the image picker opens it, it lists the device's photos as "all photos" and
 * one album per folder; an album's grid picks a photo and confirming hands its path back.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumJobTest {

    /** The device's photo store: three photos in two folders, newest first. */
    public static class DevicePhotos extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded, so queries reach it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The uri, selection, args and order are ignored, so every query gets the same three
            // rows in this order. Values are matched to the requested columns by position, and
            // MatrixCursor.addRow throws IllegalArgumentException if the caller asks for a number
            // of columns other than five. The two Camera rows share their first two values, and
            // the fourth values 3000, 2000 and 1000 run in the "newest first" order.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{1, "Camera", 11, 3000L, "/sdcard/DCIM/Camera/c2.jpg"});
            cursor.addRow(new Object[]{2, "Screenshots", 21, 2000L, "/sdcard/Pictures/Screenshots/s1.png"});
            cursor.addRow(new Object[]{1, "Camera", 12, 1000L, "/sdcard/DCIM/Camera/c1.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The write methods do nothing and report no change, since the tests only read.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void anAlbumsPhotoIsPickedAndHandedBack() {
        ProgramStarter.agreePrivacy();
        Define.ALBUM_PICKER_COUNT = 9; // the picker's count, process-wide: the last picker opened set it
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the album screen is built, so it is already held when
        // setup runs.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // Registers DevicePhotos for the MediaStore authority, so resolver queries on media URIs
        // go to these fixed rows.
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
        // An empty path list means nothing has been picked yet. The second test passes one path
        // here instead.
        Intent open = new Intent(app, LocalImageAlbumActivity.class).putStringArrayListExtra(Define.INTENT_PATH, new ArrayList<>());
        Activity albums = Robolectric.buildActivity(LocalImageAlbumActivity.class, open).setup().get();
        String texts = ProgramStarter.screenTexts(albums).toString();
        // "3  张", with its two spaces, is the all-photos count as the screen writes it; the 3 is
        // the provider's three rows.
        assertTrue(texts, texts.contains("所有照片") && texts.contains("3  张") && texts.contains("Camera") && texts.contains("Screenshots"));

        // Clears the application's record of screens started so far.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened so far
        }
        View camera = ProgramStarter.find(albums.getWindow().getDecorView(), "Camera");
        // Climbs from the label's TextView to the first ancestor with a click listener, which is
        // the album row that reacts to a tap.
        while (!camera.hasOnClickListeners()) {
            camera = (View) camera.getParent();
        }
        camera.performClick();
        // The album screen opens the picker for a result, and the activity's shadow records that
        // intent.
        Intent next = shadowOf(albums).getNextStartedActivityForResult().intent;
        assertEquals(LocalImagePickerActivity.class.getName(), next.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(LocalImagePickerActivity.class, next).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recyclerview);
        // The test counts the first photo at position 1 when Define.IS_CAMERA is set and at 0
        // otherwise.
        int first = Define.IS_CAMERA ? 1 : 0;
        grid.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.iv_thum).performClick();
        // Only the picked count before the slash is checked, not the limit after it.
        assertTrue(ProgramStarter.screenTexts(picker).toString(), ProgramStarter.screenTexts(picker).toString().contains("照片选择(1/"));
        picker.findViewById(R.id.bar_right_btn).performClick(); // "确定"
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // c2.jpg is the first Camera row and the newest (3000), so it is the one at the grid's
        // first photo position.
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/c2.jpg"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(Define.INTENT_PATH));
    }

    @Test
    public void aPhotoPickedEarlierShowsItsNumberInTheGrid() {
        ProgramStarter.agreePrivacy();
        Define.ALBUM_PICKER_COUNT = 9;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
        // c2.jpg is passed as already picked, so the picker opens with it selected.
        Intent open = new Intent(app, LocalImageAlbumActivity.class)
                .putStringArrayListExtra(Define.INTENT_PATH, new ArrayList<>(Arrays.asList("/sdcard/DCIM/Camera/c2.jpg")));
        Activity albums = Robolectric.buildActivity(LocalImageAlbumActivity.class, open).setup().get();
        View camera = ProgramStarter.find(albums.getWindow().getDecorView(), "Camera");
        while (!camera.hasOnClickListeners()) {
            camera = (View) camera.getParent();
        }
        camera.performClick();
        Intent next = shadowOf(albums).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(LocalImagePickerActivity.class, next).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recyclerview);
        // The same position as the photo picked in the first test, so this is c2.jpg's cell. Its
        // badge shows "1", its place among the picks.
        TextView count = grid.findViewHolderForAdapterPosition(Define.IS_CAMERA ? 1 : 0).itemView.findViewById(R.id.tv_pick_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
    }
}
