/*
 * Shows a two-item list. The first item starts the camera, writing to the user's image file; the
 * second opens the gallery picker. Results reach the activity's onActivityResult under
 * REQUEST_CAMERA or REQUEST_ALBUM. Because EXTRA_OUTPUT is set, the photo lands in that file.
 */
package com.pritaren.postgraduate.shopping.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.personal.helper.UserImageManager;

import java.io.File;

/**
 * Asks whether to take a photo (result 9528, written to the user's image file) or to pick one
 * from the album (result 28); the activity uploads what comes back.
 */
public class ImagePickerDialog {
    /**
     * The activity matches these request codes in onActivityResult, so they must not clash with
     * its other request codes.
     */
    public static final int REQUEST_CAMERA = 9528;
    public static final int REQUEST_ALBUM = 28;
    private final Activity activity;

    public ImagePickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        String[] items = {activity.getString(R.string.shop_take_photo), activity.getString(R.string.shop_pick_album)};
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped item's index. 0 takes a photo, and any other index opens the
                // album.
                if (which == 0) {
                    takePhoto();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, REQUEST_ALBUM);
                }
            }
        }).setNegativeButton(android.R.string.cancel, null).show();
    }

    private void takePhoto() {
        // The photo goes to the file UserImageManager resolves for the current uid.
        File file = UserImageManager.getInstance().resolveImageFile(AppState.getUid(), activity);
        // The authority packageName + ".fileprovider" must match the FileProvider declared for the
        // app. getUriForFile throws if it does not, or if the file lies outside that provider's
        // paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants write access on the uri, so the camera app can store the picture through the
        // FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }
}
