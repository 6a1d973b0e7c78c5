package com.pritaren.postgraduate.personal.helper;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The user's image files in the app's files folder: the camera output and the saved avatar, one
 * of each per user id.
 */
public class UserImageManager {

    private static UserImageManager instance;

    public static synchronized UserImageManager getInstance() {
        if (instance == null) {
            instance = new UserImageManager();
        }
        return instance;
    }

    private File imageDir(Context context) {
        File dir = new File(context.getFilesDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Where the camera writes the photo it takes for this user. */
    public File resolveImageFile(String uid, Context context) {
        return new File(imageDir(context), uid + "_photo.jpg");
    }

    public File getAvatarPath(String uid, Context context) {
        return new File(imageDir(context), uid + "_avatar.jpg");
    }

    public void saveAvatar(String uid, Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(getAvatarPath(uid, context))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void clearAvatarCache(String uid, Context context) {
        File avatar = getAvatarPath(uid, context);
        if (avatar.exists()) {
            avatar.delete();
        }
    }
}
