/*
 * Serves the image picker screen. It starts the camera with a file-provider URI for a new file,
 * asks the media scanner to index the result, tracks the last added photo, keeps the title's
 * picked count current, and finishes the screen with the picked paths. onPhotoTaken scans the path
 * that takePhoto stored, so it must run after it. Both finishing methods turn the PickedImageBean
 * list into plain paths in list order, and backToAlbum also reports which paths were not among
 * those the screen was started with.
 */
package com.pritaren.postgraduate.localimage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ToastUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.localimage.activities.LocalImagePickerActivity;
import com.pritaren.postgraduate.localimage.bean.Define;
import com.pritaren.postgraduate.localimage.bean.PickedImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's actions: take a photo into the app's pictures folder, count the picked photos in
 * the title, hand the picked paths back (confirm: RESULT_OK; back: code 29 with the paths picked
 * here under INTENT_ADD_PATH and the album position).
 */
public class ImagePickerPresenter {

    /** Result code of "back to the album list", read by LocalImageAlbumActivity. */
    public static final int RESULT_BACK_TO_ALBUM = 29;

    private final LocalImagePickerActivity activity;
    private final RecyclerView recyclerView;
    /**
     * Path of the file the camera was last asked to write; null until takePhoto runs.
     */
    private String photoPath;
    private String latestPath;

    public ImagePickerPresenter(LocalImagePickerActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    /** The photo taken last in this picker, or null. */
    public String getLatestPath() {
        return latestPath;
    }

    public void takePhoto(String latestPath) {
        // App-specific pictures folder on external storage. When that returns null, an images
        // subfolder of the internal files directory is used instead.
        File dir = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "images");
        }
        dir.mkdirs();
        // The current time in milliseconds forms the name, so photos taken at least a millisecond
        // apart get different files.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        photoPath = file.getAbsolutePath();
        try {
            // The authority is the package name plus .fileprovider and must match a provider the
            // app declares. Otherwise getUriForFile throws, and the catch below shows the
            // open-camera-failed toast.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Gives the camera app write access to the URI so it can save the photo into the file.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, Define.TAKE_A_PICK_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(activity, R.string.open_camera_fail);
        }
    }

    /** Lets the media store see the new photo. */
    public void onPhotoTaken() {
        // Scans the path stored by the last takePhoto. The null MIME type lets the scanner work
        // from the file itself, and no completion callback is requested.
        MediaScannerConnection.scanFile(activity, new String[]{photoPath}, null, null);
    }

    public void onPhotoAdded(String path) {
        latestPath = path;
    }

    public void updateSelectedCount(int size) {
        activity.updateTitle(size);
    }

    public void setAnimationEnabled(boolean enabled) {
        // A null animator turns off item change animations.
        recyclerView.setItemAnimator(enabled ? new DefaultItemAnimator() : null);
    }

    public void confirmPicked(List<PickedImageBean> picked) {
        Intent data = new Intent();
        // The full picked list goes back under INTENT_PATH, in the order of the list given.
        data.putStringArrayListExtra(Define.INTENT_PATH, paths(picked));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public void backToAlbum(List<PickedImageBean> picked, int position) {
        ArrayList<String> all = paths(picked);
        // Paths the picker was started with; removing them from the current list leaves only the
        // ones picked here. Example: started with [a, b] and now holding [a, b, c], added becomes
        // [c]. With no starting list, added equals all.
        ArrayList<String> before = activity.getIntent().getStringArrayListExtra(Define.INTENT_PATH);
        ArrayList<String> added = new ArrayList<>(all);
        if (before != null) {
            added.removeAll(before);
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(Define.INTENT_PATH, all);
        data.putStringArrayListExtra(Define.INTENT_ADD_PATH, added);
        data.putExtra(Define.INTENT_POSITION, position);
        activity.setResult(RESULT_BACK_TO_ALBUM, data);
        activity.finish();
    }

    private static ArrayList<String> paths(List<PickedImageBean> picked) {
        ArrayList<String> paths = new ArrayList<>();
        // A null list gives an empty path list, so the extra is never null.
        if (picked != null) {
            for (PickedImageBean bean : picked) {
                paths.add(bean.getImgPath());
            }
        }
        return paths;
    }
}
