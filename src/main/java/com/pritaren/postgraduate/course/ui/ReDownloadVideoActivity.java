/*
 * Lets the user pick videos from a course's chapters (parts) and start a batch download, with live
 * progress shown in the list. `initView` checks the `cware` extra and sends code 102, and
 * `loadChapters` reads the parts from `CoursePlayerController`. When that read finds nothing, the
 * parts are fetched from the server; otherwise message 101 binds them to the adapter. Selection
 * lives in the checked flags on each `Video` and `VideoPart` plus the running `selectedCount`, and
 * `refreshSelection` turns these into the button label and the select-all icon. EventBus events
 * update each video's progress and status and rebind the list.
 */
package com.pritaren.postgraduate.course.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.baseui.widget.WidgetItem;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dldownload.download.util.DownloadPathHelper;
import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.dlconfig.util.thread.ThreadPoolManager;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.DownloadConstants;
import com.pritaren.postgraduate.app.download.DownloadKey;
import com.pritaren.postgraduate.app.download.DownloadRecordDao;
import com.pritaren.postgraduate.app.download.DownloadRequest;
import com.pritaren.postgraduate.app.download.postprocess.VideoDownloadUtils;
import com.pritaren.postgraduate.app.ui.BaseModelActivity;
import com.pritaren.postgraduate.course.adapter.ExpandableVideoAdapter;
import com.pritaren.postgraduate.course.cache.DownloadRecords;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController;
import com.pritaren.postgraduate.hlsplayer.controller.RetryListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 功能描述 : <br>
 * 选择视频
 */
public class ReDownloadVideoActivity<S> extends BaseModelActivity {

    /**
     * Row that opens `DownloadingActivity`; `downloadingNumView` is its badge with the
     * pending-download count.
     */
    private RelativeLayout leftLayout;
    private TextView downloadingNumView;

    private ExpandableListView videoListView;
    private ExpandableVideoAdapter videoAdapter;

    private ImageView closeImageView;
    private ImageView selectAllView;
    private TextView downloadTextView;

    private Cware cware;
    /**
     * Number of videos that could be selected. `refreshSelection` recomputes it and compares it
     * with `selectedCount` to decide whether everything is selected.
     */
    private int checkedVideoCount;
    private int pendingCount = 0;
    /**
     * Running count of checked videos, kept up to date by each click handler rather than
     * recounted. Each place that changes a video's checked flag must adjust this count to match.
     */
    private int selectedCount;
    /**
     * Mirrors the select-all icon; the select-all handler reads it to choose between checking and
     * unchecking everything.
     */
    private boolean allSelected;
    /**
     * While false, progress events of type 5 are dropped, so the list is not rebound during a
     * drag.
     */
    private boolean isScrollIdle = true;

    private ArrayList<VideoPart> videoParts;
    /**
     * Passed to the adapter, the pending-count query, the part status sync and the download call,
     * so all of them work on the same media kind.
     */
    public int mediaType;

    private RelativeLayout loadingLayout;
    private boolean isLoading = false;

    private boolean isDownloading = false;
    private boolean permissionPending = false;

    /**
     * Maps message codes to work: 102 loads chapters, 101 binds the list (or asks the user to load
     * chapters first when there are no parts), and 100 clears the selection.
     */
    private MessageDispatcher uiHandler = new MessageDispatcher(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    loadChapters();
                    break;
                case 101:
                    if (!AppDownloader.isEmpty(videoParts)) {
                        bindVideoList();
                    } else {
                        AppSync.showTip(activity, R.string.live_load_chapter_first);
                    }
                    break;
                case 100:
                    clearSelection();
                    break;
            }
            return false;
        }
    });

    /**
     * Only a touch-drag sets the flag false and only the idle state sets it true. During a fling
     * the flag keeps its previous value, so a fling after a drag still suppresses progress
     * rebinding.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                isScrollIdle = false;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                isScrollIdle = true;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    };

    @Override
    public BaseTitleBarView createTitleWidget() {
        // No title bar widget is supplied, because `createStatusView` returns null.
        return createStatusView();
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.re_download_video_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        videoAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        // The intent must carry a serialized `Cware` whose two ids are both non-empty. Otherwise
        // the screen shows an error toast and closes, and the early return skips the chapter load.
        cware = (Cware) getIntent().getSerializableExtra("cware");
        if (cware == null || TextUtils.isEmpty(cware.getCwID())
                || TextUtils.isEmpty(cware.getCwareID())) {
            AppSync.showToast(this, R.string.data_error);
            finish();
            return;
        }

        // 从后台加载章节信息
        uiHandler.dispatch(102);
    }

    @Override
    protected void initListeners() {
        // Looks up every view used later; `initData` attaches listeners to these fields.
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_dialog);

        leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
        downloadingNumView = (TextView) findViewById(R.id.downloadingNum);

        closeImageView = (ImageView) findViewById(R.id.closeTextView);
        selectAllView = (ImageView) findViewById(R.id.allImageView);
        downloadTextView = (TextView) findViewById(R.id.downloadTextView);
        videoListView = (ExpandableListView) findViewById(R.id.videoListView);
    }

    @Override
    protected void initData() {
        videoListView.setOnScrollListener(scrollListener);

        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loadIntent = new Intent(activity, DownloadingActivity.class);
                loadIntent.putExtra("mediaType", mediaType);
                startActivity(loadIntent);
            }
        });

        // 关闭
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 全选
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // No parts yet (still loading, or none loaded with no network): nothing to select.
                if (videoParts == null) {
                    return;
                }
                // 1.清除下载标志
                clearDownloadFlag();
                // Deselecting clears only videos that `canDownload` accepts. Videos it rejects
                // keep their flags, but every part flag is cleared.
                if (allSelected) {
                    // 去掉全选
                    selectedCount = 0;
                    for (VideoPart part : videoParts) {
                        part.setChecked(false);
                        for (Video video : part.getVideoList()) {
                            if (DownloadRecordDao.INSTANCE.canDownload(video)) {
                                video.setChecked(false);
                            }
                        }
                    }
                    allSelected = false;
                    selectAllView.setImageResource(R.drawable.list_btn_duoxuan_uns);
                } else {
                    // 全选
                    selectedCount = 0;
                    // The first pass only decides whether to warn: any playback video (`backType`
                    // set and not "0") without a download URL triggers one tip. The `break` leaves
                    // just the inner loop, but the flag stays set.
                    boolean isNotPrepare = false;
                    for (VideoPart part : videoParts) {
                        List<Video> vData = part.getVideoList();
                        for (Video v : vData) {
                            if (v.getBackType() != null && !"0".equals(v.getBackType())) {
                                if (TextUtils.isEmpty(v.getLiveDownUrl())) {
                                    isNotPrepare = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (isNotPrepare) {
                        AppSync.showTip(activity, R.string.live_course_ware_has_not_prepare);
                    }

                    // The second pass checks each downloadable video that is either not a playback
                    // video or already has a URL, and marks its part checked. For example, a part
                    // with one video that cannot be downloaded, one playback video without a URL
                    // and one plain video ends with `selectedCount` 1 and the part checked.
                    for (VideoPart part : videoParts) {
                        List<Video> vData = part.getVideoList();
                        for (Video video : vData) {
                            if (!DownloadRecordDao.INSTANCE.canDownload(video)) {
                                continue;
                            }
                            if ((video.getBackType() == null || "0".equals(video.getBackType()))
                                    || !TextUtils.isEmpty(video.getLiveDownUrl())) {
                                video.setChecked(true);
                                part.setChecked(true);
                                selectedCount++;
                            }
                        }
                    }

                    allSelected = true;
                    selectAllView.setImageResource(R.drawable.list_btn_duoxuan_s);
                }
                refreshSelection();
            }
        });

        // 下载按钮
        downloadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadSelected();
            }
        });

        // Returning false keeps the list's default expand and collapse behaviour on group clicks.
        videoListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {

                return false;
            }
        });

        videoListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View clicked, int groupPosition,
                                        int childPosition, long id) {
                // Toggles one video. A playback video with no download URL only shows a tip.
                // Videos rejected by `canDownload` are left unchanged, but the selection display
                // is still refreshed.
                final VideoPart part = videoParts.get(groupPosition);
                final List<Video> vData = part.getVideoList();
                Video video = vData.get(childPosition);
                if (video.getBackType() != null && !"0".equals(video.getBackType())) {
                    if (TextUtils.isEmpty(video.getLiveDownUrl())) {
                        AppSync.showTip(activity, R.string.live_course_ware_has_not_prepare);
                        return true;
                    }
                }

                if (!video.isChecked()) {
                    if (DownloadRecordDao.INSTANCE.canDownload(video)) {
                        // 选中子项
                        video.setChecked(true);
                        selectedCount++;
                        // The part is marked checked only if no video in the part is left
                        // unchecked, counting videos that cannot be downloaded too.
                        part.setChecked(true);
                        for (Video v : vData) {
                            if (!v.isChecked()) {
                                part.setChecked(false);
                                break;
                            }
                        }
                    }
                } else {
                    if (DownloadRecordDao.INSTANCE.canDownload(video)) {
                        // 不选中子项
                        video.setChecked(false);
                        selectedCount--;
                        part.setChecked(false);
                    }
                }
                refreshSelection();
                // Returning true consumes the click, so the list does no default handling of child
                // clicks.
                return true;
            }
        });
    }

    @Override
    protected void loadExtra() {
        // Starts with the select-all icon in its unselected state, matching the initial false
        // `allSelected`.
        selectAllView.setImageResource(R.drawable.list_btn_duoxuan_uns);
        validateCware();
    }

    /**
     * Reached through message 102, both at start-up and on the "video_refresh" event, so it also
     * reloads after downloads change.
     */
    private void loadChapters() {
        // Chapter loading starts on the thread pool. The parts are read on the UI thread, and the
        // check posted after that read sees them: when none are available, the network check and
        // server fetch run there.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadVideoParts();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (AppDownloader.isEmpty(videoParts)) {
                            checkNetworkAndLoad();
                        } else {
                            uiHandler.dispatch(101);
                        }
                    }
                });
            }
        });
    }

    /**
     * Without a network the tip is shown and the loading overlay hidden, leaving the list as it
     * was.
     */
    private void checkNetworkAndLoad() {
        if (AppCrash.isNetworkAvailable(this)) {
            fetchHlsPlayInfo();
        } else {
            AppSync.showTip(this, R.string.global_no_internet);
            hideLoading();
        }
    }

    // 绑定视频列表
    private void bindVideoList() {
        if (videoParts == null) {
            return;
        }
        checkedVideoCount = 0;
        for (VideoPart part : videoParts) {
            List<Video> vData = part.getVideoList();
            if (vData == null) {
                continue;
            }
            for (Video video : vData) {
                if (DownloadRecordDao.INSTANCE.canDownload(video)) {
                    checkedVideoCount++;
                }
            }
        }
        // The pending badge shows the count for the current user id and mediaType, and is
        // hidden when that count is zero.
        int downloadingCount = DownloadRecords.countPendingVideos(AppState.getUid(), mediaType);
        if (downloadingCount > 0) {
            downloadingNumView.setVisibility(View.VISIBLE);
            downloadingNumView.setText("" + downloadingCount);
        } else {
            downloadingNumView.setVisibility(View.GONE);
        }
        if (videoAdapter != null) {
            videoAdapter.setData(videoParts);
        } else {
            // The adapter needs `cware`'s id, which `initView` has already checked is non-empty.
            videoAdapter = new ExpandableVideoAdapter(activity, videoParts, cware.getCwID(),
                    mediaType);
            videoListView.setAdapter(videoAdapter);
            videoAdapter
                    .setOnPartCheckListener(new ExpandableVideoAdapter.OnPartCheckListener() {
                        @Override
                        public void onPartCheck(VideoPart part) {
                            List<Video> vData = part.getVideoList();
                            for (Video v : vData) {
                                if (v.getBackType() != null && !"0".equals(v.getBackType())) {
                                    if (TextUtils.isEmpty(v.getLiveDownUrl())) {
                                        AppSync.showTip(activity,
                                                R.string.live_course_ware_has_not_prepare);
                                        break;
                                    }
                                }
                            }
                            if (!part.isChecked()) {
                                // Finds the matching part in `videoParts` by part id and checks
                                // its eligible videos. The count goes up only for videos not
                                // already checked, so nothing is counted twice. For example, with
                                // 4 eligible videos of which 1 is already checked, `selectedCount`
                                // goes from 1 to 4.
                                for (VideoPart mPart : videoParts) {
                                    if (mPart != null
                                            && mPart.getPartID().equals(part.getPartID())) {
                                        mPart.setChecked(true);
                                        for (Video v : mPart.getVideoList()) {
                                            if (!DownloadRecordDao.INSTANCE.canDownload(v)) {
                                                continue;
                                            }
                                            if ((v.getBackType() == null || "0"
                                                    .equals(v.getBackType()))
                                                    || !TextUtils.isEmpty(v.getLiveDownUrl())) {
                                                if (!v.isChecked()) {
                                                    selectedCount++;
                                                }
                                                v.setChecked(true);
                                            }
                                        }
                                        break;
                                    }
                                }
                            } else {
                                // Unchecking clears the flag on every downloadable video in the
                                // part. The count drops only for videos that were checked.
                                for (VideoPart mPart : videoParts) {
                                    if (mPart != null
                                            && mPart.getPartID().equals(part.getPartID())) {
                                        mPart.setChecked(false);
                                        for (Video v : mPart.getVideoList()) {
                                            if (!DownloadRecordDao.INSTANCE.canDownload(v)) {
                                                continue;
                                            }
                                            if (v.isChecked()) {
                                                selectedCount--;
                                            }
                                            v.setChecked(false);
                                        }
                                        break;
                                    }
                                }
                            }
                            refreshSelection();
                        }
                    });
            // Groups are expanded only when the adapter is first created. Later rebinds keep
            // whatever expansion the user chose.
            for (int i = 0; i < videoParts.size(); i++) {
                videoListView.expandGroup(i);
            }
        }
    }

    /**
     * Does nothing while a batch is being queued or when nothing is selected.
     * `DownloadRecordDao.isDownloadAllowed` can also stop the download before the storage
     * permission is requested.
     */
    public void downloadSelected() {
        if (isDownloading) {
            return;
        }
        if (videoParts == null || selectedCount == 0 || cware == null) {
            return;
        }
        permissionPending = true;
        if (!DownloadRecordDao.INSTANCE.isDownloadAllowed(this)) {
            return;
        }

        PermissionDialogs.requestPermissionsWithTitle(ReDownloadVideoActivity.this,
                new PermissionCallback() {
                    @Override
                    public void havePermission() {
                        // Runs after storage permission is granted. If `checkStorage` fails,
                        // nothing is queued.
                        if (!DownloadRecordDao.INSTANCE.checkStorage()) {
                            return;
                        }

                        // 显示弹框
                        isDownloading = true;

                        // The dialog cannot be cancelled by the user. Exceptions from showing or
                        // cancelling it are printed and otherwise ignored.
                        final ProgressDialog progress = WidgetItem.createProgressDialog(activity,
                                getString(R.string.download_batch_start_downloading));
                        progress.setCancelable(false);
                        try {
                            progress.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The batch is queued in a later task posted to `uiHandler`. That task
                        // closes the dialog and clears `isDownloading` once `startBatchDownload`
                        // returns.
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                startBatchDownload();
                                try {
                                    progress.cancel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                isDownloading = false;
                            }
                        });

                        // 3.清除下载标志
                        clearDownloadFlag();
                    }

                    @Override
                    public void requestPermissionFail() {
                        AppSync.showToast(getBaseContext(), R.string.request_storage_fail);
                    }
                }, getString(R.string.request_storage_title_hint),
                getString(R.string.request_storage_hint),
                DownloadConstants.STORAGE_PERMISSIONS);
    }

    private void clearDownloadFlag() {
        permissionPending = false;
    }

    /**
     * Hands every part, with its checked flags, to `VideoDownloadUtils` along with the default
     * download path and `mediaType`. It then sends message 100 so the selection is cleared
     * afterwards.
     */
    private void startBatchDownload() {
        // 下载批量视频
        String localPath = DownloadPathHelper.getDefaultDownloadPath();
        VideoDownloadUtils.downloadCheckedVideos(videoParts, cware,
                localPath, mediaType);
        // 清除选中视频
        uiHandler.dispatch(100);
    }

    /**
     * Unlike deselecting through select-all, this clears every video, including ones `canDownload`
     * rejects, and resets the count to zero.
     */
    private void clearSelection() {
        if (videoParts != null) {
            for (VideoPart part : videoParts) {
                part.setChecked(false);
                for (Video video : part.getVideoList()) {
                    video.setChecked(false);
                }
            }
        }
        selectedCount = 0;
        refreshSelection();
    }

    /**
     * 刷新选中信息 <br/>
     */
    public void refreshSelection() {
        if (videoParts == null) {
            return;
        }
        // Counts videos that can be downloaded and are not playback videos waiting for a URL,
        // using the same test as select-all. This overwrites the broader count made in
        // `bindVideoList`.
        checkedVideoCount = 0;
        for (VideoPart part : videoParts) {
            List<Video> vData = part.getVideoList();
            if (vData == null) {
                continue;
            }
            for (Video video : vData) {
                if (!DownloadRecordDao.INSTANCE.canDownload(video)) {
                    continue;
                }
                if ((video.getBackType() == null || "0".equals(video.getBackType())) || !TextUtils.isEmpty(video.getLiveDownUrl())) {
                    checkedVideoCount++;
                }
            }
        }
        // The label carries the count, for example "下载 ( 3 )", and drops it at zero.
        if (selectedCount > 0) {
            downloadTextView.setText("下载" + " ( " + selectedCount + " )");
        } else {
            downloadTextView.setText("下载");
        }
        // Before the adapter exists, only the label is updated. Once it exists, the icon, the
        // badge and the adapter data are refreshed as well.
        if (videoAdapter != null) {
            if (selectedCount == 0) {
                allSelected = false;
                selectAllView.setImageResource(R.drawable.list_btn_duoxuan_uns);
            } else if (selectedCount > checkedVideoCount || selectedCount == checkedVideoCount) {
                allSelected = true;
                selectAllView.setImageResource(R.drawable.list_btn_duoxuan_s);
            } else {
                allSelected = false;
                selectAllView.setImageResource(R.drawable.list_btn_duoxuan_uns);
            }
            int downloadingCount = DownloadRecords.countPendingVideos(AppState.getUid(), mediaType);
            if (downloadingCount > 0) {
                downloadingNumView.setVisibility(View.VISIBLE);
                downloadingNumView.setText("" + downloadingCount);
            } else {
                downloadingNumView.setVisibility(View.GONE);
            }
            videoAdapter.setData(videoParts);
        }
    }

    /**
     * Toggles the overlay shown while the server fetch in `fetchHlsPlayInfo` runs.
     */
    private void showLoading() {
        isLoading = true;
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        isLoading = false;
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 验证Cware
     */
    private void validateCware() {
        if (cware == null) {
        }
    }

    /**
     * Handles event type 0: every video with a status above 1 is set to 4, the same status that
     * types -1 and 4 set, and then the list is rebound.
     */
    private void resetDownloadStatus() {
        if (videoParts == null)
            return;
        for (VideoPart part : videoParts) {
            for (Video it : part.getVideoList()) {
                if (it.getDownloadStatus() > 1)
                    it.setDownloadStatus(4);
            }
        }
        bindVideoList();
    }

    /**
     * The key's contents are not used; any "video_refresh" event reloads the chapters through
     * message 102.
     */
    @Subscriber(tag = "video_refresh")
    public void onEventMainThread(DownloadKey key) {
        // 加载视频列表
        uiHandler.dispatch(102);
    }

    /**
     * Applies download-progress events. Type 0 affects every video. Every other type needs the
     * event's file and download index, and loaded parts that contain the matching video; otherwise
     * the event is dropped.
     */
    @Subscriber(tag = "1")
    public void onEventMainThread(DownloadRequest request) {
        if (request == null) return;

        final Video video;
        if (request.type == 0) {
            video = null;
        } else {
            if (request.file == null || request.file.getDownloadIndex() == null) {
                return;
            }
            if (AppDownloader.isEmpty(videoParts)) {
                return;
            }
            video = VideoDownloadUtils.findVideoInParts(videoParts, request.file.getDownloadIndex());
            if (video == null) {
                return;
            }
        }

        // For type 0 the video is null, so the log prints null instead of calling `toString`.
        LogUtil.debug(tag,
                "DownloadReceiver cmd:" + request.type + " baseFile: "
                        + (video != null ? video.toString() : video));
        switch (request.type) {
            case 0:
                resetDownloadStatus();
                break;
            case -1:
            // Types -1 and 4 only change the status and rebind the list.
            case 4:
                video.setDownloadStatus(4);
                bindVideoList();
                break;
            case 5:
                // Progress updates are dropped while the list is not idle, so the sizes shown can
                // lag until the next event arrives after scrolling stops.
                if (!isScrollIdle) {
                    return;
                }
                video.setDownloadSize(request.file.getDownloadSize());
                video.setFileSize(request.file.getFileSize());
                video.setPercent(request.file.getPercent());
                video.setDownloadStatus(2);
                bindVideoList();
                break;
            case 6:
                video.setDownloadSize(request.file.getDownloadSize());
                video.setFileSize(request.file.getFileSize());
                video.setPercent(request.file.getPercent());
                video.setDownloadStatus(6);
                bindVideoList();
                break;
            // Type 8 also records the local file path from `DownloadRecords`, keyed by course id,
            // video id and `mediaType` as text.
            case 8:
                video.setDownloadSize(request.file.getDownloadSize());
                video.setFileSize(request.file.getFileSize());
                video.setPercent(request.file.getPercent());
                video.setDownloadStatus(1);
                video.setDownloadPath(DownloadRecords.getVideoPath(cware.getCwID(), video.getVideoID(), mediaType + ""));
                bindVideoList();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the overlay and asks `CoursePlayerController` to load the chapter list. The callback
     * hides the overlay, reads the parts again and sends message 101 to bind them.
     */
    private void fetchHlsPlayInfo() {
        showLoading();
        if (cware != null) {
            CoursePlayerController.getInstance().loadChapterList(cware.getCwID(), cware.getCwareID(), false, mediaType, new RetryListener() {
                @Override
                public void onRetry() {
                    hideLoading();
                    loadVideoParts();
                    uiHandler.dispatch(101);
                }
            });
        }
    }

    /**
     * Reads the parts that `CoursePlayerController` holds and, inside the same posted task on
     * `uiHandler`, syncs each video's download status from the records for `mediaType`.
     */
    private void loadVideoParts() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                videoParts = (ArrayList<VideoPart>) CoursePlayerController.getInstance().getVideoParts();
                VideoDownloadUtils.syncPartsDownloadStatus(videoParts, mediaType);
            }
        });
    }

    public TitleBar createStatusView() {
        return null;
    }
}
