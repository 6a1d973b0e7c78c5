/*
 * Lets the user take a photo with the system camera or pick images from the gallery through an
 * ImagePickDialog. showPickDialog requests camera and storage permissions, shows the dialog and
 * then wires its buttons. The camera path starts an ACTION_IMAGE_CAPTURE intent with request code
 * 1, and the gallery path opens PictureSelector with request code 188. Results come back to the
 * activity's onActivityResult, and getLastPhotoPath gives the file path the camera was told to
 * write.
 */
package cdel.com.imcommonuilib.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cdel.com.imcommonuilib.Resources2;
import cdel.com.imcommonuilib.permison.PermissionRequester;
import cdel.com.imcommonuilib.permison.callback.PermissionCallback;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import java.io.File;

import org.devio.takephoto.uitl.TConstant;

public class PhotoPicker {
    private String takePhotoText;
    private String photoText;

    private String cancelText;

    private Activity activity;
    private ImagePickDialog dialog;
    /**
     * Static, so it is shared by all instances and keeps the most recent path set by any of them.
     */
    private static String lastPhotoPath;

    private final String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Upper limit for gallery selection, read when the gallery button is clicked, so
     * setMaxSelectNum takes effect up to that moment.
     */
    private int maxSelectNum = 3;


    /**
     * The activity must be non-null here, since its resources are read at once.
     */
    public PhotoPicker(Activity activity) {
        this.activity = activity;
        takePhotoText = activity.getResources().getString(Resources2.Strings.im_common_ui_camera_take);
        photoText = activity.getResources().getString(Resources2.Strings.im_common_ui_camera_photo);
        cancelText = activity.getResources().getString(Resources2.Strings.im_common_ui_camera_cancle);
    }

    public void showPickDialog() {
        if (activity == null) {
            return;
        }
        // The dialog below is built and shown right after this request is issued, in the same
        // call.
        PermissionRequester.request(activity, new PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {

            }
        }, permissions);
        // Shown before the option setters run, since the setters look up buttons in the content
        // set during onCreate.
        dialog = new ImagePickDialog(activity, Resources2.Style.MyDialogStyle, Resources2.Layout.imcommon_ui_camera_dialog);
        dialog.show();
        //给Dialog设置监听
        dialog.setPickOptions(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      dialog.cancel();
                                      if (v.getId() == Resources2.Id.btn_camera) {        //照相
                                          takePhoto();
                                          dialog.cancel();

                                      }
                                      if (v.getId() == (Resources2.Id.btn_file)) {    //文件
                                          // Images only, with the camera tile off and 1 to
                                          // maxSelectNum images in a four-column grid with
                                          // preview; the result goes to request code 188.
                                          PictureSelector.create(activity)
                                                  .openGallery(PictureMimeType.ofImage())
                                                  .imageEngine(new GlideEngine())
                                                  .isCamera(false)
                                                  .maxSelectNum(maxSelectNum)
                                                  .imageSpanCount(4)
                                                  .minSelectNum(1)
                                                  .previewImage(true)
                                                  .forResult(188);
                                          dialog.cancel();
                                      }
                                  }
                              }, takePhotoText,
                photoText);

        //取消
        dialog.setCancelOption(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        }, cancelText);
    }


    public void takePhoto() {
        // Without mounted external storage, a toast is shown and lastPhotoPath keeps its previous
        // value.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(activity, Resources2.Strings.im_common_ui_file_sd_nouserd, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            String name = createFileName();
            // The path is recorded before the camera starts and cleared again if the launch below
            // fails.
            lastPhotoPath = getPhotoDir() + File.separator + name;
            // Android N and later need a content URI from the FileProvider for the camera app to
            // write to, while older versions take a plain file URI; both point at the same DCIM
            // file as lastPhotoPath.
            Uri mUri;
            // 获取照片输出地址的Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mUri = FileProvider.getUriForFile(activity, TConstant.getFileProviderName(activity), new File(getPhotoDir(), name));
            } else {
                mUri = Uri.fromFile(new File(getPhotoDir(), name));
            }
            // 调用系统相机
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri); //指定图片输出地址
            // Any exception here is printed and the recorded path is cleared.
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            lastPhotoPath = null;
            e.printStackTrace();
        }
    }

    /**
     * 文件名称
     */
    private String createFileName() {
        // A millisecond time stamp plus .jpg, for example 1234567.jpg; two calls in the same
        // millisecond give the same name.
        return System.currentTimeMillis() + ".jpg";
    }

    public void setMaxSelectNum(int num) {
        this.maxSelectNum = num;
    }

    /**
     * 照片存放目录
     */
    private String getPhotoDir() {
        // Public DCIM directory on shared external storage.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    public String getLastPhotoPath() {
        return lastPhotoPath;
    }

}
