/*
 * A dialog anchored at the bottom right offers three buttons: take a photo with the camera, pick
 * one from the gallery, or cancel. Each photo action first asks for permission through
 * PermissionDialogs, and only the granted callback launches the camera or gallery with request
 * code 1 or 2. Before the camera starts, the output path and URI are saved in fields, so
 * onActivityResult can still report them when the camera returns no data. A RESULT_OK result is
 * copied into a new Intent and passed to the target fragment, and then the dialog dismisses
 * itself.
 */
package com.obdera.webcast.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.obdera.dlconfig.base.util.ActivityUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.webcast.R;

import java.io.File;

/**
 * 选择图片 dialog
 */
public class ChatSelectPicFragment extends DialogFragment implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Appended to the package name to form the FileProvider authority in takePhoto; if no provider
	 * with that authority is declared, getUriForFile throws and the catch there shows the
	 * camera-failure toast.
	 */
	private static final String FILE_PROVIDER = ".fileprovider";

	/**
	 * Requested before the gallery opens; a refusal shows the storage failure toast instead.
	 */
	public static final String[] SDCARD_PERMISSIONS = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private final String[] REQUEST_CAMERA = new String[] { Manifest.permission.CAMERA };
	private View view;
	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private LinearLayout pop_layout;
    /**
     * Absolute path of the pending camera picture, set in takePhoto and forwarded as the "imgPath"
     * extra.
     */
    private String imagePath;// 图片路径


	/**
	 * Content URI on API 24 and above, file URI below; it stays null until takePhoto runs.
	 */
	private Uri imageUri = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置Dialog Window的位置
         this.getDialog().getWindow().getAttributes().gravity=Gravity.BOTTOM|Gravity.RIGHT;
         // A colour of 0 is fully transparent, so only the inflated layout's own background is
         // drawn.
         this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		view = inflater.inflate(R.layout.pic_select_dialog, container, false);
		btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) view.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		pop_layout = (LinearLayout) view.findViewById(R.id.pop_layout);
		initEvent();
		return view;
	}

	/**
	 * 添加事件
	 */
	private void initEvent() {
		// The panel takes its own clicks, so taps inside it show a toast telling the user to tap
		// outside the window to close it.
		this.pop_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                Toast.makeText(getActivity().getApplicationContext(),"提示：点击窗口外部关闭窗口！",
                        Toast.LENGTH_SHORT).show();
            }
		});
		this.btn_cancel.setOnClickListener(this);
		this.btn_pick_photo.setOnClickListener(this);
		this.btn_take_photo.setOnClickListener(this);
	}

	/**
	 * Returns the activity's external cache directory, or an empty string when the activity or
	 * directory is missing or the lookup throws; callers still append the file name to the result.
	 */
	private String getTakePhotoPath() {
	    try {
            if (getActivity() != null && getActivity().getExternalCacheDir() != null) {
                return getActivity().getExternalCacheDir().getPath();
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return "";
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_take_photo) {
			checkTakePhoto();
		} else if (id == R.id.btn_pick_photo) {
			checkAndStartPickAlbum();
		} else if (id == R.id.btn_cancel) {
			dismiss();
		}
	}


	private void takePhoto() {
		try {
            // Returns early when ActivityUtil reports the activity unavailable, before the
            // PackageManager is used.
            if (ActivityUtil.isActivityUnavailable(getActivity())) {
                return;
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A null result means no app can handle image capture, and the method then does
            // nothing.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                // The file name is the current time in milliseconds, so 1234 gives "1234.jpg".
                String pictureName = System.currentTimeMillis() + ".jpg";
                imagePath = getTakePhotoPath() + File.separator + pictureName;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  /*android 7.0 系统适配*/
                    imageUri = FileProvider.getUriForFile(getActivity(),
                            getActivity().getPackageName() + FILE_PROVIDER, new File(getTakePhotoPath(), pictureName));
                }else {
                    imageUri = Uri.fromFile(new File(getTakePhotoPath(), pictureName));
                }
                // The camera writes the full-size image to this URI, which is why its result
                // Intent may carry no data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Request code 1 marks a camera result in onActivityResult and in the target
                // fragment.
                startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) {
                ToastUtils.showShort(getActivity(), R.string.open_camera_fail);
            }
        }

	}

	private void checkTakePhoto(){
        // Unlike the gallery path, only a null activity is checked here.
        if (getActivity() == null) return;
        PermissionDialogs.requestPermissionsWithTitle(getActivity(), new PermissionCallback() {
            @Override
            public void havePermission() {
                takePhoto();
            }

            @Override
            public void requestPermissionFail() {
                ToastUtils.showShort(getActivity(),R.string.open_camera_fail);
            }
        }, getActivity().getString(R.string.request_camera_title), getActivity().getString(R.string.request_camera_msg),REQUEST_CAMERA);
    }

    private void checkAndStartPickAlbum() {

        if (ActivityUtil.isActivityUnavailable(getActivity())) {
            return;
        }
        PermissionDialogs.requestPermissionsWithTitle(getActivity(), new PermissionCallback() {
            @Override
            public void havePermission() {
                startAlbum();
            }

            @Override
            public void requestPermissionFail() {
                ToastUtils.showShort(getActivity(),R.string.request_storage_album_fail);
            }
        }, getActivity().getString(R.string.request_storage_title_hint), getActivity().getString(R.string.request_storage_album_hint),SDCARD_PERMISSIONS);
    }



	// 跳转相册界面
	private void startAlbum() {
		// ACTION_PICK on external images uses request code 2; if no app handles it, the exception
		// is swallowed and nothing happens.
		try {
            Intent openAlbumIntent = new Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(openAlbumIntent,2);
        } catch (ActivityNotFoundException e) {
            //异常捕获
        }
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves every touch event unconsumed.
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		System.out.println("onConfigurationChanged");
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			System.out.println("横屏");
			newConfig.orientation = Configuration.ORIENTATION_PORTRAIT; // 横屏时改为竖屏
			newConfig.setTo(newConfig);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			System.out.println("竖屏");
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On cancel or failure nothing is forwarded, and because dismiss is skipped the dialog
		// stays open.
		if (resultCode != Activity.RESULT_OK) {
            return;
        }
		// A fresh Intent is built so the camera fields can be added even when data is null.
		Intent intent = new Intent();
		// Gallery results carry their URI in data. The camera given EXTRA_OUTPUT often returns
		// null or empty data, so the saved imageUri and imagePath are sent instead.
		if (data != null) {
            if (data.getExtras() != null){
                intent.putExtras(data.getExtras());
            }
            if (data.getData() != null) {
                intent.setData(data.getData());
            }
        }
        // Example: the camera returns null data, so getData is still null here and the saved URI
        // and path are filled in; a gallery result (code 2) never enters this branch.
        if (requestCode == 1 && intent.getData() == null) { //拍照
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("imgPath", imagePath);
            intent.setData(imageUri);
        }

		// The target receives the original request code; without a target fragment the result is
		// dropped, but the dialog still closes.
		if(getTargetFragment() != null){
		    getTargetFragment().onActivityResult(requestCode, resultCode, intent);
        }
		dismiss();
	}
}
