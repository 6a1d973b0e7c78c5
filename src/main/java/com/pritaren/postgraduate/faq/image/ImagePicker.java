/*
 * Lets a screen add pictures from the camera or the album. setSelected, also reached through
 * setSelectedPaths and setSelectedImages, shows a two-item dialog. The first item stores a new
 * JPEG path in cameraPath and launches the capture intent; the second hands the paths already
 * picked and maxCount to the album screen. Launches go through the fragment when one was given, so
 * results arrive there, and otherwise through the activity. The cancel button, dismissing the
 * dialog and a failed launch all reach the cancel listener. compress stands apart and shrinks a
 * picture file to a capped JPEG.
 */
package com.pritaren.postgraduate.faq.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.localimage.activities.LocalImageAlbumActivity;
import com.pritaren.postgraduate.localimage.bean.Define;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks "take a photo or pick from the album". The camera answers the activity (or fragment) with
 * request code 1 and the photo at getCameraPath(); the album (LocalImageAlbumActivity) answers
 * with request code 27 and the picked paths under Define.INTENT_PATH. Dismissing the question
 * calls the cancel listener.
 */
public class ImagePicker {

    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 27;

    public interface OnCancelListener {
        void onCancel();
    }

    /** The same listener under the name the pay page uses. */
    public interface CancelListener extends OnCancelListener {
    }

    private final Activity activity;
    private final Fragment fragment;
    private OnCancelListener cancelListener;
    /**
     * Starts at the shared static's current value. openAlbum writes it back into that static
     * before each launch, so the picker opened last sets the limit.
     */
    private int maxCount = Define.ALBUM_PICKER_COUNT;
    /**
     * Set only when the camera is opened, and null until then; the three getters all return this
     * value.
     */
    private String cameraPath;

    public ImagePicker(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void setCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** 1: a single file is chosen (the web page's file chooser). */
    public void setChooseType(int chooseType) {
        // Other values leave maxCount as it was.
        if (chooseType == 1) {
            maxCount = 1;
        }
    }

    public String getCameraPath() {
        return cameraPath;
    }

    public String getSelectedPath() {
        return cameraPath;
    }

    public String getCapturedPath() {
        return cameraPath;
    }

    public void setSelectedPaths(ArrayList<String> selected) {
        setSelected(selected);
    }

    /**
     * Writes the picture at src as a JPEG of at most 1280 px a side to dest; false when it can't be read
     * or written.
     */
    public boolean compress(String src, String dest) {
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(src, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits. For a 5000×3000 picture, 5000/2 =
        // 2500 is still too big and 5000/4 = 1250 fits, so inSampleSize ends at 4.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return false;
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(dest)) {
            return bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        } catch (java.io.IOException e) {
            return false;
        } finally {
            // The bitmap is recycled after the write whether or not it succeeded, so it is never
            // kept.
            bitmap.recycle();
        }
    }

    public void setSelectedImages(ArrayList<String> selected) {
        setSelected(selected);
    }

    /** Shows the question; selected are the paths already picked (kept checked in the album). */
    public void setSelected(List<String> selected) {
        // A copy, so later changes to the caller's list don't reach the album intent.
        final ArrayList<String> paths = selected == null ? new ArrayList<>() : new ArrayList<>(selected);
        String[] items = {activity.getString(R.string.shop_take_photo), activity.getString(R.string.shop_pick_album)};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> {
                    if (which == 0) {
                        openCamera();
                    } else {
                        openAlbum(paths);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> notifyCancel())
                .create();
        // Back or a tap outside the dialog ends here, a path the negative button's listener
        // doesn't cover.
        dialog.setOnCancelListener(d -> notifyCancel());
        dialog.show();
    }

    private void notifyCancel() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    private void openCamera() {
        File dir = new File(activity.getFilesDir(), "images");
        // The result of mkdirs is ignored; a folder that already exists is fine.
        dir.mkdirs();
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        // The authority is the package name plus .fileprovider. It must match a FileProvider
        // declared for the app, otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    private void openAlbum(ArrayList<String> selected) {
        Define.ALBUM_PICKER_COUNT = maxCount;
        Intent intent = new Intent(activity, LocalImageAlbumActivity.class);
        intent.putStringArrayListExtra(Define.INTENT_PATH, selected);
        start(intent, REQUEST_ALBUM);
    }

    private void start(Intent intent, int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyCancel();
        }
    }
}
