/*
 * Lets a user write a check-in note, attach up to nine local photos and submit them. Photos come
 * back through onActivityResult from the camera (request 1) or the gallery picker (request 188)
 * and are appended to selectedPaths, which the grid adapter and the full-screen viewer both read.
 * Submitting shows a loading dialog and starts an UploadThread with that list, whose outcome
 * arrives as a message on messageDispatcher. Message 1239 passes the uploaded photo string into
 * submitPunch, and message 1230 ends with a failure toast. submitPunch sends the user id, trimmed
 * note, photo string and class id to GroupModel and closes the page on success.
 */
package cdel.com.imcommonuilib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.Resources2;
import cdel.com.imcommonuilib.adapter.SelectImageAdapter;
import cdel.com.imcommonuilib.listener.ViewClickListener;
import cdel.com.imcommonuilib.listener.ViewLongClickListener;
import cdel.com.imcommonuilib.model.GroupModel;
import cdel.com.imcommonuilib.upload.UploadThread;
import cdel.com.imcommonuilib.util.AlertDialogBuilder;
import cdel.com.imcommonuilib.util.DateUtils;
import cdel.com.imcommonuilib.util.DimensionUtils;
import cdel.com.imcommonuilib.util.LoadingDialog2;
import cdel.com.imcommonuilib.util.PhotoPicker;
import cdel.com.imcommonuilib.widget.ImageViewerPopup;

import com.obdera.businesscommon.widget.list.DLGridLayoutManager;
import com.obdera.businesscommon.widget.picture.imagewidget.bean.ImageLocation;
import com.obdera.businesscommon.widget.picture.imagewidget.bean.ImageInfo;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 打卡提交页
 */
public class PunchInActivity extends Activity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private Button rightButton;
    private TextView titleView;
    private TextView dateView;
    private TextView submitView;//提交按钮
    private EditText punchEditText;//打卡文案
    private RecyclerView recyclerView;//图片列表

    //多图片相关
    int maxImageCount = 9;
    private PhotoPicker photoPicker;
    /**
     * Filled only from saved state; used in place of photoPicker's path when the picker object no
     * longer exists after the activity is recreated.
     */
    private String lastPhotoPath;//重建后恢复的拍照路径
    /**
     * Kept in pick order. The same list object is handed to the adapter, the image viewer and the
     * upload thread, so removing an entry changes what each of them sees next.
     */
    private List<String> selectedPaths = new ArrayList<>();//选择图片后的地址-用于上传

    private SelectImageAdapter imageAdapter;//图片选择adapter

    /**
     * Both ids come from the "userID" and "classID" intent extras, stay null if those are absent,
     * and are passed unchanged to submitPunch.
     */
    private String userId;
    private String classId;//缓存一部分要用到的参数

    /**
     * Non-null only while the submit dialog is showing; hideProgress nulls it so a second hide
     * does nothing.
     */
    private LoadingDialog2 loadingDialog;//加载动画

    //消息回传机制
    private MessageDispatcher messageDispatcher = new MessageDispatcher(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Runs on the Handler's thread. For 1230 the dialog is closed here; for 1239 it stays
            // up until submitPunch's observer hides it. Returning false lets the Handler's own
            // handleMessage run as well.
            switch (message.what) {
                case 1230: //上传失败
                    Log.e("PunchInActivity", "=UPLOAD_MSG_FAIL=>");
                    hideProgress();
                    ToastUtils.showShort(PunchInActivity.this, Resources2.Strings.im_common_ui_punchin_submit_faile);
                    break;
                case 1239: //上传成功
                    String photoUrl = (String) message.obj;
                    // The note is read when the upload finishes, so text edited during the upload
                    // is what gets sent.
                    String note = punchEditText.getText().toString().trim();
                    submitPunch(userId, note, photoUrl, classId);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved bundle exists only when the activity is being recreated, which is the only case
        // where a camera path must be restored.
        if (savedInstanceState != null) {
            lastPhotoPath = savedInstanceState.getString("lastPhotoPath");
        }
        setContentView(Resources2.Layout.imcommon_ui_activity_punch_in);
        // Intent data and views are set up after setContentView, because findViewById needs the
        // layout inflated first.
        readIntentData();
        initViews();
        initListeners();
        initExtras();
    }

    /**
     * 读取意图中的数据
     */
    private void readIntentData() {
        selectedPaths.clear();
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userID");
            classId = intent.getStringExtra("classID");
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        backLayout = (RelativeLayout) findViewById(Resources2.Id.bar_left_btn);
        rightButton = (Button) findViewById(Resources2.Id.bar_right_btn);
        titleView = (TextView) findViewById(Resources2.Id.bar_title);

        titleView.setText(Resources2.Strings.im_common_ui_punchin);
        rightButton.setText(Resources2.Strings.im_common_ui_punchin_submit);
        // The title-bar button is hidden; submitting goes through submitView instead.
        rightButton.setVisibility(View.GONE);

        String todayDate = DateUtils.getTodayDate(); //返回今天的日期
        dateView = (TextView) findViewById(Resources2.Id.tv_show);

        submitView = (TextView) findViewById(Resources2.Id.submit);

        dateView.setText(getString(Resources2.Strings.im_common_ui_punchin_today) + todayDate);
        punchEditText = (EditText) findViewById(Resources2.Id.et_punch_write);

        recyclerView = (RecyclerView) findViewById(Resources2.Id.recyclerView);
        // Images are laid out four per row with 10dp spacing.
        DLGridLayoutManager gridLayoutManager = new DLGridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DimensionUtils.dip2px(this, 10.0F), true));
        imageAdapter = new SelectImageAdapter(this);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setItems(null);
    }

    /**
     * 设置监听
     */
    private void initListeners() {
        dateView.setOnClickListener(this);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //给adapter设置监听
        imageAdapter.setItemClickListener(new ViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position, int viewId) {
                //1 表示点击的是添加图片项
                if (1 == viewId) {
                    // A new PhotoPicker is made on every tap of the add tile. onActivityResult and
                    // onSaveInstanceState read its last photo path, so it must stay assigned until
                    // the camera result arrives.
                    photoPicker = new PhotoPicker(PunchInActivity.this);
                    // At the cap the tap does nothing; otherwise the picker limit is the remaining
                    // room, e.g. 9 - 7 = 2.
                    if (selectedPaths.size() < maxImageCount) {
                        photoPicker.setMaxSelectNum(maxImageCount - selectedPaths.size());
                        photoPicker.showPickDialog();
                    }
                } else {
                    // Any other tile opens the viewer at the tapped index, starting from that
                    // tile's on-screen position and size.
                    int[] position2 = new int[2];
                    itemView.getLocationOnScreen(position2);
                    ImageLocation locInfo = new ImageLocation();
                    locInfo.locX = position2[0];
                    locInfo.locY = position2[1];
                    locInfo.width = itemView.getWidth();
                    locInfo.height = itemView.getHeight();
                    ImageInfo info = new ImageInfo();
                    // The viewer gets the live selection list, not a copy.
                    info.imagePaths = selectedPaths;
                    info.isLocal = true;
                    info.locs = locInfo;
                    info.index = position;
                    ImageViewerPopup viewPopup = new ImageViewerPopup(PunchInActivity.this, info);
                    viewPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }
        });

        imageAdapter.setItemLongClickListener(new ViewLongClickListener() {
            @Override
            public void onItemLongClick(View itemView, int position, int viewId) {
                // A long press does not remove anything directly; it asks for confirmation first.
                removeImage(position);
            }
        });

        rightButton.setOnClickListener(this);

        // The upload runs on a separate thread with whatever selectedPaths holds at that moment.
        // setOnClickListener makes a view clickable, so the disabling call placed after it is what
        // keeps submit off until text is typed.
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //启动动画
                showProgress();

                //启动线程--处理图片队列
                UploadThread uploadThread = new UploadThread(selectedPaths, messageDispatcher, PunchInActivity.this);
                uploadThread.start();
            }
        });
        // 不可点击
        submitView.setClickable(false);

        //设置输入文字变化监听
        punchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String message = editable.toString();
                // Any character enables submit, even if it is only a space. The note is trimmed
                // only when it is sent, so whitespace-only text submits an empty note.
                if (message.length() > 0) {
                    submitView.setClickable(true);
                    submitView.setBackgroundResource(Resources2.Drawable.im_common_ui_bg_n);
                } else {
                    submitView.setClickable(false);
                    submitView.setBackgroundResource(Resources2.Drawable.im_common_ui_bg_s);
                }
            }
        });
    }

    /**
     * 移除图片
     */
    private void removeImage(final int position) {
        // position is the adapter index captured at long-press time and is used only if the user
        // confirms.
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.build().setTitle(getString(Resources2.Strings.im_common_ui_punchin_dialog_title))
                .setMessage(getString(Resources2.Strings.im_common_ui_punchin_dialog_msg))
                .setPositiveButton(getString(Resources2.Strings.im_common_ui_punchin_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The empty-list check keeps a confirm on an already empty selection from
                        // removing anything.
                        if (selectedPaths != null && selectedPaths.size() > 0) {
                            selectedPaths.remove(position);
                            imageAdapter.setItems(selectedPaths);
                        }
                    }
                })
                .setNegativeButton(getString(Resources2.Strings.im_common_ui_punchin_cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Prefers the live picker's path. After a recreation photoPicker is null, so the restored
        // value is saved again and survives repeated rotations.
        outState.putString("lastPhotoPath", photoPicker != null ? photoPicker.getLastPhotoPath() : lastPhotoPath);
    }

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the selection untouched.
        if (resultCode == RESULT_OK) {
            //1 为拍照返回，188 为相册选择返回
            if (requestCode == 1) {
                // After a recreation the picker is gone, so the restored lastPhotoPath stands in;
                // an empty path aborts without refreshing.
                String imagePath = photoPicker != null ? photoPicker.getLastPhotoPath() : lastPhotoPath;
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                Log.i("PunchInActivity", "拍照---->" + imagePath);
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(imagePath);
                selectedPaths.add(imagePath);
            } else if (requestCode == 188) {
                // Gallery results are read from the returned intent; an empty result returns
                // before the grid refresh.
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                if (ListUtil.isEmpty(mSelectList)) return;
                for (LocalMedia media : mSelectList) {
                    Log.i("PunchInActivity", "原图---->" + media.getPath());
                    selectedPaths.add(media.getPath());
                }
            }
            // One refresh covers both branches, showing the appended paths in the grid.
            imageAdapter.setItems(selectedPaths);
        }
    }


    /**
     * 提交打卡
     */
    private void submitPunch(String uid, String content, String photoStr, String classId) {
        // Called only after a successful upload. The dialog is closed on success, on error and on
        // completion; success also shows a toast and closes the page.
        GroupModel.getInstance().saveClockMsg(uid, content, photoStr, classId, new Observer<String>() {

            @Override
            public void onSubscribe(Disposable disposable) { }

            @Override
            public void onNext(String s) {
                Log.e("PunchInActivity", "==onNext==" + s);
                hideProgress();
                ToastUtils.showShort(PunchInActivity.this, Resources2.Strings.im_common_ui_punchin_submit_success);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e("PunchInActivity", "==onError=" + e.getMessage());
                hideProgress();
                ToastUtils.showShort(PunchInActivity.this, Resources2.Strings.im_common_ui_punchin_submit_faile);
            }

            @Override
            public void onComplete() {
                Log.e("PunchInActivity", "==onComplete==");
                // hideProgress ignores this second call because onNext already nulled the dialog.
                hideProgress();
            }
        });
    }


    /**
     * 展示动画
     */
    public void showProgress() {
        // Nothing is shown once the activity is finishing, so no dialog is opened on a closing
        // window.
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog2(this);
            loadingDialog.setMessage("正在提交，请稍候...")
                    .setHorizontal(false)
                    .show();
        }
    }

    /**
     * 隐藏动画
     */
    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 初始化其他额外的数据
     */
    private void initExtras() {

    }
}
