/*
 * Shows a locally stored course handout whose path is given to start(). Image files go to a
 * full-screen LocalImagePreviewFragment, and any other existing file opens in the TBSFileView.
 * initParams fills title and filePath from the intent and initViews binds the views and sets the
 * title; initData then picks how to show the file, so it relies on both. An empty path or a file
 * that is not on disk shows a message and closes the screen. The file view is stopped in
 * onDestroy, and dismissing the image preview also closes the screen.
 */
package com.pritaren.postgraduate.hlsplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.download.handout.HandoutDownloadHelper;
import com.pritaren.postgraduate.localimage.fragment.LocalImagePreviewFragment;
import com.pritaren.postgraduate.wzwpractice.widget.TBSFileView;

import java.io.File;

/**
 * 查看课程讲义文档界面
 * <p>
 * 图片讲义以预览方式展示，其余文档由文件预览控件展示
 */
public class CourseLookUpHandoutActivity extends BaseModelFragmentActivity {

    private TBSFileView fileView;

    private String title;

    private String filePath;

    //加载进度
    private ProgressBar progressBar;

    /**
     * 开启查看课程讲义文档界面
     *
     * @param context
     * @param title
     * @param filePath
     */
    public static void start(Context context, String title, String filePath) {
        // Without a context or a path there is nothing to open, so no activity is started.
        if (context == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        Intent intent = new Intent(context, CourseLookUpHandoutActivity.class);
        // Both values go through StringUtils.encodeParam before being put under the keys "title"
        // and "filePath" that initParams reads back.
        intent.putExtra("title",
                StringUtils.encodeParam(title));
        intent.putExtra("filePath",
                StringUtils.encodeParam(filePath));
        context.startActivity(intent);
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.course_look_up_handout_activity);
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        if (null != intent) {
            title = intent.getStringExtra("title");
            filePath = intent.getStringExtra("filePath");
        }
    }

    @Override
    protected void initViews() {
        fileView = findViewById(R.id.tbsFileView);
        // An empty title falls back to the fixed "讲义" label.
        if (AppPermission.isEmpty(title)) {
            titleWidget.getTitleView().setText("讲义");
        } else {
            titleWidget.getTitleView().setText(title);
        }
        progressBar = findViewById(R.id.pb_preview);
        // Spins until initData hides it, once it knows which viewer will show the file.
        progressBar.setIndeterminate(true);
    }

    @Override
    protected void initWidgets() {

    }

    @Override
    protected void initListeners() {
        titleWidget.getRightButton().setVisibility(View.GONE);
        titleWidget.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        // Checks run in order: empty path, then missing file, then image versus other document;
        // each failure shows its own string resource and finishes.
        if (!AppPermission.isEmpty(filePath)) {
            if (FileUtil2.isFileExists(filePath)) {
                if (HandoutDownloadHelper.isImageFile(filePath)) {
                    showImagePreview();
                } else {
                    progressBar.setVisibility(View.GONE);
                    File file = new File(filePath);
                    // The File object is checked again just before opening; if that fails, nothing
                    // is opened and the screen stays blank with the spinner hidden.
                    if (file.exists()) {
                        fileView.openFile(file);
                    }
                }

            } else {
                AppSync.showMessage(CourseLookUpHandoutActivity.this, R.string.course_handout_file_not_exist);
                finish();
            }
        } else {
            AppSync.showMessage(CourseLookUpHandoutActivity.this, R.string.course_handout_file_path_error);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on both display paths, because fileView is bound in initViews even when the image
        // fragment is used.
        fileView.stop();
    }

    private void showImagePreview() {
        progressBar.setVisibility(View.GONE);
        // The file view is hidden so the fragment added to R.id.container is the only visible
        // content.
        fileView.setVisibility(View.GONE);
        addPreviewFragment();
    }

    private void addPreviewFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = null;
        if (null != supportFragmentManager) {
            transaction = supportFragmentManager.beginTransaction();
            // Looked up by its simple class name tag, so a fragment the FragmentManager already
            // holds is shown again instead of a second one being added.
            LocalImagePreviewFragment fragment =
                    (LocalImagePreviewFragment) supportFragmentManager.
                            findFragmentByTag(LocalImagePreviewFragment.class.getSimpleName());
            if (null == fragment) {
                // Created with a null first argument, the handout path, position 0 and true.
                fragment = LocalImagePreviewFragment.newInstance(null,
                        filePath, 0, true);
                transaction.add(R.id.container, fragment, LocalImagePreviewFragment.class.getSimpleName());
            } else {
                transaction.show(fragment);
            }
            if (null != fragment) {
                // Set on both new and reused fragments, so closing the preview always finishes
                // this activity.
                fragment.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //关闭查看界面
                        finish();
                    }
                });
            }
        }
        // Skipped while the activity is finishing; commitAllowingStateLoss lets the commit go
        // through even after the activity state has been saved.
        if (!isFinishing() && null != transaction) {
            transaction.commitAllowingStateLoss();
        }
    }
}
