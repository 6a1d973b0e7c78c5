/*
 * Lists the finished downloads of one courseware, passed in the intent with a media type, grouped
 * by part in an expandable list, and lets the user play a video or, in edit mode, select and
 * delete videos. Videos are read from DownloadRecords into videoParts, and refreshList rebuilds
 * the adapter from them. Selection lives in three places kept in step by hand: per-video flags,
 * per-part flags and the checkedCount total, which updateDeleteButton turns into the delete label
 * and the select-all icon. Deletion runs on an io thread and the result reloads on the main
 * thread, while EventBus events post message 102 to reload after new downloads.
 */
package com.pritaren.postgraduate.course.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.baseui.widget.WidgetItem;
import com.obdera.log.Logger;
import com.obdera.dlconfig.base.util.DialogUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.dlconfig.util.ToastUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.DownloadConstants;
import com.pritaren.postgraduate.app.download.DownloadKey;
import com.pritaren.postgraduate.app.download.DownloadRequest;
import com.pritaren.postgraduate.app.download.postprocess.VideoDownloadUtils;
import com.pritaren.postgraduate.app.ui.BaseModelActivity;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.app.webbridge.StringValidator;
import com.pritaren.postgraduate.course.adapter.DownloadVideoExpandAdapter;
import com.pritaren.postgraduate.course.cache.DownloadRecords;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.helper.CourseWareLauncher;
import com.pritaren.postgraduate.media.launch.CourseLauncher;
import com.pritaren.postgraduate.newliving.entity.RePlayStudyRecordInfo;
import com.pritaren.postgraduate.newliving.livelaunch.VideoPlayLauncher;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the click listener for the download, select-all and delete buttons; the title buttons
 * and list children get their own listeners.
 */
public class DownloadEndActivity extends BaseModelActivity implements View.OnClickListener {

    /**
     * Shown in place of the list only when videoParts is null or empty.
     */
    private RelativeLayout nullLayout;
    private TextView downloadButton;
    private ExpandableListView listView;
    /**
     * Created in loadExtra; both event subscribers call it without a null check.
     */
    protected MessageDispatcher messageHandler;
    private RelativeLayout deleteLayout;
    private ImageView allButton;
    private TextView deleteButton;
    /**
     * Replaced as a whole by each loadLocalVideos call, so adapters and flags always refer to the
     * latest list; refreshList and deleteSelectedVideos both guard against null.
     */
    private ArrayList<VideoPart> videoParts = new ArrayList<VideoPart>();
    private DownloadVideoExpandAdapter adapter;
    /**
     * Running total of checked videos, changed by the part listener, edit-mode taps and
     * select-all, and reset to zero by select-all and after each deletion.
     */
    private int checkedCount = 0;
    private Cware cware;
    /**
     * Set while a deletion is running so a second tap on delete returns early; cleared in both
     * handleResult and onError.
     */
    private boolean deleting = false;
    /**
     * While true, child taps toggle selection instead of playing, and onResume skips reloading so
     * the check flags survive.
     */
    private boolean editMode = false;
    private boolean allChecked = false;
    /**
     * Computed in onResume from the courseware end date; when true it blocks the download button
     * and every child tap, including edit-mode selection.
     */
    private boolean expired;
    /**
     * Sum of video list sizes over all parts, compared with checkedCount to decide the select-all
     * icon.
     */
    private int totalVideoCount;
    /**
     * Built lazily on the first deletion and reused afterwards.
     */
    private ProgressDialog progressDialog;
    /**
     * Defaults to 0 when the extra is missing; it picks the record set to read and which launcher
     * plays a video.
     */
    private int mediaType;

    /**
     * Tapping a part sets every video in the part with the same ID to the part's new state.
     * Checking a part adds one per video not yet checked, and clearing it removes one per video.
     */
    private DownloadVideoExpandAdapter.PartSelectListener partCheckListener = new DownloadVideoExpandAdapter.PartSelectListener() {
        @Override
        public void onPartClick(VideoPart part) {
            if (part.isChecked()) {
                part.setChecked(false);
                for (VideoPart videoPart : videoParts) {
                    if (videoPart.getPartID().equals(part.getPartID())) {
                        for (Video video : videoPart.getVideoList()) {
                            video.setChecked(false);
                            checkedCount--;
                        }
                    }
                }
            } else {
                part.setChecked(true);
                for (VideoPart videoPart : videoParts) {
                    if (videoPart.getPartID().equals(part.getPartID())) {
                        for (Video video : videoPart.getVideoList()) {
                            if (!video.isChecked()) {
                                checkedCount++;
                            }
                            video.setChecked(true);
                        }
                    }
                }
            }
            // Redraws the label, the select-all icon and the list rows so the new checkbox states
            // appear.
            updateDeleteButton();
        }
    };

    @Override
    protected void initParams() {
        setContentView(R.layout.download_end_layout);
    }

    @Override
    protected void initView() {
        mediaType = getIntent().getIntExtra("mediaType", 0);
        // May be null, in which case loadLocalVideos only logs and the list stays empty.
        cware = (Cware) getIntent().getSerializableExtra("downloadCware");
    }

    @Override
    protected void initListeners() {
        // The views found here are used by initData, so that method needs this one to have run
        // first.
        nullLayout = (RelativeLayout) findViewById(R.id.nullLayout);
        downloadButton = (TextView) findViewById(R.id.downloadButton);
        listView = (ExpandableListView) findViewById(R.id.endListView);
        deleteLayout = (RelativeLayout) findViewById(R.id.deleteLayout);
        allButton = (ImageView) findViewById(R.id.all_button);
        deleteButton = (TextView) findViewById(R.id.delete_button);

        titleWidget.getTitleView().setText("下载详情");
        titleWidget.getRightButton().setText("删除");

    }

    @Override
    protected void initData() {
        downloadButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        titleWidget.getBackButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Switches edit mode and rebuilds the adapter, since the adapter receives editMode only
        // when it is constructed.
        titleWidget.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editMode) {
                    editMode = false;
                    deleteLayout.setVisibility(View.GONE);
                    titleWidget.getRightButton().setText("删除");
                } else {
                    editMode = true;
                    deleteLayout.setVisibility(View.VISIBLE);
                    titleWidget.getRightButton().setText("取消");
                }
                refreshList();
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                // Playing or selecting a child first requires storage permission; a denial only
                // shows a toast.
                PermissionDialogs.requestPermissionsWithTitle(DownloadEndActivity.this, new PermissionCallback() {
                    @Override
                    public void havePermission() {
                        playVideo(groupPosition, childPosition);
                    }

                    @Override
                    public void requestPermissionFail() {
                        ToastUtils.show(DownloadEndActivity.this, R.string.request_storage_open_fail);
                    }
                }, getString(R.string.request_storage_title_hint), getString(R.string.request_storage_hint), DownloadConstants.STORAGE_PERMISSIONS);
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    private void playVideo(int groupPosition, int childPosition) {
        VideoPart videoPart = videoParts.get(groupPosition);
        if (videoPart != null) {
            // The expiry check comes before the edit-mode branch, so an expired courseware cannot
            // be selected for deletion either.
            if (checkExpired()) {
                return;
            }
            List<Video> videoList = videoPart.getVideoList();
            Video video = videoList.get(childPosition);
            // The replay record is filled in and saved before branching, so it happens in edit
            // mode as well as when playing.
            RePlayStudyRecordInfo.getInstence().setCware(cware);
            RePlayStudyRecordInfo.getInstence().setVideo(video);
            RePlayStudyRecordInfo.getInstence().setEduSubjectID(cware.getEduSubjectID());
            VideoPlayLauncher.saveReplayRecord(video.getVideoID(), cware.getCwareID());
            if (editMode) {  // 编辑模式
                // Toggles one video and keeps its part flag consistent: for a part of two videos,
                // checking the first leaves the part unchecked because the second is not, and then
                // checking the second sets the part checked.
                video.setChecked(!video.isChecked());
                if (video.isChecked()) {
                    checkedCount++;
                    videoPart.setChecked(true);

                    for (Video vid : videoList) {
                        if (!vid.isChecked()) {
                            videoPart.setChecked(false);
                            break;
                        }
                    }

                } else {
                    checkedCount--;
                    // Clearing any single video always clears its part.
                    videoPart.setChecked(false);
                }
                updateDeleteButton();
            } else {
                // Videos whose back type is "1" use the replay launcher; special flags 4 and 7
                // open the courseware at this video; everything else goes through playVideoById.
                if (TextUtils.equals(video.getBackType(), "1")) {
                    AppState.setFirstLaunch(true);
                    VideoPlayLauncher.startReplayFromVideo(this, video);
                } else if (cware.getSpecialFlag() == 4 || cware.getSpecialFlag() == 7) {
                    // 特殊课程
                    if (cware != null) {
                        CourseWareLauncher.startCourseWareAtPosition(DownloadEndActivity.this, cware.getCwID(), cware.getCwareID(),
                                cware.getCwareName(), cware.getBoardid(), cware.getCwareUrl(), cware.getMobileTitle(), cware.getCwareImg(),
                                cware.getEduSubjectID(), cware.getEduSubjectName(), cware.getSiteCourseid(), "", video.getVideoID(), true);
                    } else {
                        DialogUtil2.showToast(DownloadEndActivity.this, "downloadCware \u4e3a\u7a7a\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d");
                    }
                } else {
                    playVideoById(video.getVideoID());
                }
            }
        }
    }

    @Override
    protected void loadExtra() {

        // Message 102 re-reads downloads from storage and redraws the list. Message 101 only
        // redraws, because a deletion has already reloaded videoParts.
        messageHandler = new MessageDispatcher(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 102: // 重新读取本地视频并刷新
                        loadLocalVideos();
                        refreshList();
                        break;
                    case 101: // 删除完成后刷新
                        updateDeleteButton();
                        refreshList();
                        break;
                }
                return false;
            }
        });

    }

    /**
     * 加载本地下载完成的视频
     */
    private void loadLocalVideos() {
        // Without a courseware the previous list and total are kept.
        if (cware != null) {
            videoParts = DownloadRecords.listDownloadedChapters(cware.getCwID(), AppState.getUid(), "" + mediaType);
            if (videoParts != null) {
                // The total is reset only when a list came back; for parts of 3 and 2 videos it
                // becomes 5, and a part with a null list adds 0.
                totalVideoCount = 0;
                for (int i = 0; i < videoParts.size(); i++) {
                    if (videoParts.get(i).getVideoList() != null) {
                        totalVideoCount += videoParts.get(i).getVideoList().size();
                    }
                }
            }
        } else {
            Logger.d(tag, "readLocalVideo    downloadCware  null");
        }
    }

    private void refreshList() {
        // A new adapter is made on every refresh and every group is expanded, so the user never
        // sees collapsed parts.
        if (videoParts != null && videoParts.size() > 0) {
            nullLayout.setVisibility(View.GONE);
            adapter = new DownloadVideoExpandAdapter(activity, videoParts, editMode);
            adapter.setPartSelectListener(partCheckListener);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(adapter);
            for (int i = 0; i < videoParts.size(); i++) {
                listView.expandGroup(i);
            }
        } else {
            // With nothing downloaded it also leaves edit mode and restores the right button
            // label, since there is nothing left to select.
            ToastUtils.showText(activity, "没有已下载课程");
            listView.setVisibility(View.GONE);
            editMode = false;
            deleteLayout.setVisibility(View.GONE);
            titleWidget.getRightButton().setText("删除");
            nullLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipping the reload in edit mode keeps current selections when returning to this screen.
        if (!editMode) {
            loadLocalVideos();
            refreshList();
            if (cware != null) {
                // Expiry is recomputed on each resume while not in edit mode.
                expired = StringValidator.isValidString(cware.getEnddate());
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.downloadButton:
                if (checkExpired()) {
                    return;
                }
                // Opens the download screen for the same courseware and media type so more videos
                // can be fetched.
                Intent intent = new Intent(activity, DownloadVideoActivity.class);
                intent.putExtra("downloadCware", cware);
                intent.putExtra("mediaType", mediaType);
                startActivity(intent);
                break;
            case R.id.all_button:
                toggleSelectAll();
                break;
            case R.id.delete_button:
                checkDeletePermission();
                break;
        }
    }

    /**
     * Shows the expired toast when needed and returns the flag so callers can stop early.
     */
    private boolean checkExpired() {
        if (expired) {
            ToastUtils.show(activity, R.string.download_ware_expired_tip);
        }
        return expired;
    }

    /**
     * Deleting files requires storage permission; only a grant reaches deleteSelectedVideos.
     */
    private void checkDeletePermission() {
        PermissionDialogs.requestPermissionsWithTitle(this, new PermissionCallback() {
            @Override
            public void havePermission() {
                deleteSelectedVideos();
            }

            @Override
            public void requestPermissionFail() {
                ToastUtils.show(DownloadEndActivity.this, R.string.request_storage_delete_fail);
            }
        }, getString(R.string.request_storage_title_hint), getString(R.string.request_storage_hint), DownloadConstants.STORAGE_PERMISSIONS);
    }

    private void toggleSelectAll() {
        // Recounts from zero: selecting all over parts of 3 and 2 videos gives 5, and clearing all
        // leaves 0.
        checkedCount = 0;
        if (allChecked) {
            allChecked = false;
            for (VideoPart part : videoParts) {
                part.setChecked(false);
                for (Video video : part.getVideoList()) {
                    video.setChecked(false);
                }
            }
            allButton.setImageResource(R.drawable.list_btn_duoxuan_uns);
        } else {
            allChecked = true;
            for (VideoPart part : videoParts) {
                part.setChecked(true);
                for (Video video : part.getVideoList()) {
                    video.setChecked(true);
                    checkedCount++;
                }
            }
            allButton.setImageResource(R.drawable.list_btn_duoxuan_s);
        }
        updateDeleteButton();
    }

    /**
     * 删除所选视频
     */
    private void deleteSelectedVideos() {
        // Nothing runs while a deletion is in progress, when nothing is checked or when there is
        // no list.
        if (deleting || checkedCount == 0 || videoParts == null) {
            return;
        }

        deleting = true;

        // The deletion runs on an io scheduler and its result is delivered on the Android main
        // thread, where views can be touched.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean result = deleteVideosInBackground();
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is handed to addDisposable before the loading dialog
                        // appears.
                        addDisposable(d);
                        // 主线程显示加载框
                        showDeleteDialog();
                    }

                    @Override
                    public void onNext(Boolean deleteSuccess) {
                        handleResult(deleteSuccess);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is closed and the guard cleared, but nothing is
                        // reloaded, so the check flags stay as they were.
                        DialogUtil.dismissDialog(progressDialog);
                        deleting = false;
                    }

                    @Override
                    public void onComplete() {
                    }

                    /** 主线程处理结果 */
                    private void handleResult(Boolean deleteSuccess) {
                        // The boolean result is not inspected; in every case the count is cleared
                        // and videoParts reloaded, and message 101 then updates the button and
                        // list.
                        checkedCount = 0;
                        loadLocalVideos();
                        if (messageHandler != null) {
                            messageHandler.sendEmptyMessage(101);
                        }
                        DialogUtil.dismissDialog(progressDialog);
                        deleting = false;
                    }
                });
    }

    /**
     * Runs off the main thread. It deletes only checked, non-null videos, and the result handler
     * then zeroes the count and reloads videoParts so the following redraw shows what remains. It
     * returns false only when there are no parts.
     */
    private boolean deleteVideosInBackground() {
        if (ListUtil.isEmpty(videoParts)) {
            return false;
        }
        for (VideoPart part : videoParts) {
            List<Video> videoList = part.getVideoList();
            if (ListUtil.isEmpty(videoList)) {
                continue;
            }
            for (Video video : videoList) {
                if (video == null) {
                    continue;
                }
                if (video.isChecked()) {
                    VideoDownloadUtils.deleteVideoAndNotify(video, false);
                }
            }
        }
        return true;
    }


    /**
     * The dialog cannot be cancelled by back or by touching outside, so it stays up until the
     * result arrives.
     */
    private void showDeleteDialog() {
        if (progressDialog == null) {
            progressDialog = WidgetItem.createLoadingDialog(activity, ResourceUtils.getString(R.string.download_batch_delete));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        DialogUtil.showDialog(progressDialog);
    }

    private void updateDeleteButton() {
        // The label is set before the adapter check, so it updates even before any list has been
        // drawn.
        if (checkedCount <= 0) {
            deleteButton.setText("删除");
        } else {
            deleteButton.setText("删除" + " ( " + checkedCount + " )");
        }
        if (adapter == null) {
            return;
        }
        if (checkedCount == 0) {// 没有选中任何一个 全选按钮不选
            allChecked = false;
            allButton.setImageResource(R.drawable.list_btn_duoxuan_uns);
        } else if (checkedCount > totalVideoCount || checkedCount == totalVideoCount) {
            allChecked = true;
            allButton.setImageResource(R.drawable.list_btn_duoxuan_s);
        } else {
            allChecked = false;
            allButton.setImageResource(R.drawable.list_btn_duoxuan_uns);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 播放离线视频
     */
    private void playVideoById(String videoId) {
        // Media type 0 opens the downloaded courseware launcher; any other value uses the course
        // launcher.
        if (mediaType == 0) {
            CourseWareLauncher.startDownloadedCourseWare(this, cware, "", videoId, true);
        } else {
            CourseLauncher.startDownloadedCourse(this, cware, "", "", videoId, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy, so the subscribers below
        // receive events only during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void release() {

    }

    // 刷新页面
    @Subscriber(tag = "video_refresh")
    public void onEventMainThread(DownloadKey downloadKey) {
        // Each video_refresh event triggers a full reload and redraw through message 102.
        messageHandler.sendEmptyMessage(102);
    }

    // 下载完成时刷新页面
    @Subscriber(tag = "1")
    public void onEventMainThread(DownloadRequest downloadRequest) {
        if (downloadRequest == null) {
            return;
        }
        // Only requests of type 8 trigger a reload; null requests and other types are ignored.
        if (downloadRequest.type == 8) {
            messageHandler.sendEmptyMessage(102);
        }
    }
}
