/*
 * Shows a courseware's chapters and videos in an expandable list, lets the user check downloadable
 * videos and hands the checked ones to the download queue in one batch. Loading starts in
 * loadExtra, which posts message 102: with a network the chapter list is fetched through
 * CoursePlayerController and its retry callback, and offline the controller's current parts are
 * used directly. loadVideoList merges local download status into those parts on an io thread,
 * assigns videoParts and posts message 101 to draw the list. Every selection change adjusts
 * selectedCount and the part and video checked flags, then calls updateSelectionState to recount
 * and redraw. EventBus events tagged "1" update one video's progress and status, and a finished
 * batch posts message 100 to clear every check.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.baseui.widget.WidgetItem;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.pritaren.postgraduate.app.download.DownloadManager2;
import com.obdera.dldownload.download.util.DownloadPathHelper;
import com.obdera.dldownload.download.util.DownloadUrlBuilder;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.DownloadConstants;
import com.pritaren.postgraduate.app.download.DownloadHelper.DownloadRecordDao;
import com.pritaren.postgraduate.app.download.DownloadRequest;
import com.pritaren.postgraduate.app.download.postprocess.VideoDownloadUtils;
import com.pritaren.postgraduate.app.ui.BaseModelActivity;
import com.pritaren.postgraduate.course.adapter.ExpandableVideoAdapter;
import com.pritaren.postgraduate.course.cache.DownloadRecords;
import com.pritaren.postgraduate.course.download.VideoListRequest;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController;
import com.pritaren.postgraduate.hlsplayer.controller.RetryListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DownloadVideoActivity<S> extends BaseModelActivity {

    /**
     * Used both as the log tag and as the tag of the Volley request queued in checkDownloadSwitch.
     */
    private static final String TAG = "DownloadVideoActivity";

    private ExpandableListView videoListView;
    private ExpandableVideoAdapter videoAdapter;

    private TextView definitionButton;
    private ImageView selectAllButton;
    private TextView downloadButton;
    private LinearLayout definitionLayout;

    private Cware cware;
    /**
     * Read from the "mediaType" extra, defaulting to 0; it picks whether the definition bar is
     * shown and is passed to the adapter, the path lookup, the status merge and the download call.
     */
    private int mediaType;
    /**
     * Read from DownloadRecords for the courseware's subject and the current uid; a stored value
     * of 1 makes checkDownloadSwitch skip its server request.
     */
    private int downloadSwitch;
    /**
     * Filled from the "distanceDay" field when the switch request answers with code 1.
     */
    private int distanceDay = 0;

    /**
     * Recounted from scratch by refreshList and updateSelectionState as the number of non-null
     * videos that pass DownloadRecordDao.canDownload.
     */
    private int downloadableCount;
    /**
     * Kept up to date by each click handler in small steps rather than recounted, so every path
     * that flips a video's checked flag must also adjust it.
     */
    private int selectedCount;
    /**
     * Derived by the select-all button and by updateSelectionState; it decides whether the next
     * select-all press checks or unchecks everything.
     */
    private boolean allSelected;

    private RelativeLayout loadingDialog;

    /**
     * Cleared when a finger starts scrolling and set again when the list comes to rest; progress
     * events arriving in between are dropped so the list is not redrawn mid-scroll.
     */
    private boolean scrollIdle = true;
    private boolean loading = false;
    /**
     * Guards startBatchDownload against a second batch while the enqueue runnable has not
     * finished.
     */
    private boolean downloading = false;
    /**
     * Set when a batch download starts and cleared by any definition change, selection change, or
     * once the enqueue has been scheduled.
     */
    private boolean checkPending = false;

    /**
     * Null until loadVideoList assigns it; it is replaced as a whole list, and the adapter and all
     * counters read it.
     */
    private ArrayList<VideoPart> videoParts;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A fling keeps the previous value, so the flag stays false from a touch scroll until
            // the list is idle again.
            switch (scrollState) {
                case SCROLL_STATE_TOUCH_SCROLL:
                    scrollIdle = false;
                    break;
                case SCROLL_STATE_IDLE:
                    scrollIdle = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Applies one download event to the matching video. Type 0 resets every active video through
     * pauseDownloads; types -1 and 4 set status 4, 5 sets status 2 with progress, 6 sets status 6
     * with progress, and 8 sets status 1 with progress and the local file path. Other types are
     * ignored.
     */
    @Subscriber(tag = "1")
    public void onEventMainThread(DownloadRequest request) {
        if (request == null) {
            return;
        }
        Video file = null;
        // Every type but 0 concerns a single file, so the event must carry a download index that
        // matches a video in the loaded parts, otherwise the event is dropped.
        if (request.type != 0) {
            if (request.file == null || request.file.getDownloadIndex() == null) {
                return;
            }
            if (AppDownloader.isEmpty(videoParts)) {
                return;
            }
            file = VideoDownloadUtils.findVideoInParts(videoParts, request.file.getDownloadIndex());
            if (file == null) {
                return;
            }
        }

        Logger.log(TAG, "DownloadReceiver cmd:" + request.type + " baseFile: " + (file != null ? file.toString() : file));
        switch (request.type) {
            case 0:
                pauseDownloads();
                break;
            case -1:
            case 4:
                file.setDownloadStatus(4);
                refreshList();
                break;
            case 5:
                // The sizes and percent are copied as absolute values, so a dropped progress event
                // is made good by the next one that arrives after scrolling stops.
                if (!this.scrollIdle) {
                    return;
                }
                file.setDownloadSize(request.file.getDownloadSize());
                file.setFileSize(request.file.getFileSize());
                file.setPercent(request.file.getPercent());
                file.setDownloadStatus(2);
                refreshList();
                break;
            case 6:
                file.setDownloadSize(request.file.getDownloadSize());
                file.setFileSize(request.file.getFileSize());
                file.setPercent(request.file.getPercent());
                file.setDownloadStatus(6);
                refreshList();
                break;
            case 8:
                file.setDownloadSize(request.file.getDownloadSize());
                file.setFileSize(request.file.getFileSize());
                file.setPercent(request.file.getPercent());
                file.setDownloadStatus(1);
                // The stored path is looked up from the courseware id, the video id and mediaType
                // as a string, e.g. mediaType 0 becomes "0".
                file.setDownloadPath(DownloadRecords.getVideoPath(this.cware.getCwID(), file.getVideoID(), mediaType + ""));
                refreshList();
                break;
            default:
                break;
        }
    }

    /* 消息处理：100 清空勾选，101 刷新列表，102 检查网络并加载 */
    private MessageDispatcher handler = new MessageDispatcher(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    uncheckAll();
                    break;
                // If no parts have been loaded yet the list is not drawn and a tip asks the user
                // to load the chapters first.
                case 101:
                    if (!AppDownloader.isEmpty(videoParts)) {
                        refreshList();
                    } else {
                        AppSync.showTip(activity, R.string.live_load_chapter_first);
                    }
                    break;
                case 102:
                    checkNetwork();
                    break;
            }
            // Returning false leaves the message unconsumed, so the Handler's own handleMessage
            // may still see it.
            return false;
        }
    });

    @Override
    protected void initParams() {
        setContentView(R.layout.download_video);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy so the tagged event method stops
        // receiving events once the activity is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
        // The courseware must arrive with both its cw id and cware id; without them a toast is
        // shown and the activity is finished.
        Intent intent = getIntent();
        if (intent != null) {
            this.mediaType = intent.getIntExtra("mediaType", 0);
            this.cware = (Cware) intent.getSerializableExtra("downloadCware");
        }
        if (this.cware == null || TextUtils.isEmpty(this.cware.getCwID()) || TextUtils.isEmpty(this.cware.getCwareID())) {
            AppSync.showToast(this, R.string.data_error);
            finish();
        }
    }

    @Override
    protected void initListeners() {
        this.definitionLayout = (LinearLayout) findViewById(R.id.navigation_definition_layout);
        // The definition bar is only shown for mediaType 0.
        this.definitionLayout.setVisibility(mediaType == 0 ? View.VISIBLE : View.GONE);
        this.loadingDialog = (RelativeLayout) findViewById(R.id.loading_dialog);
        this.definitionButton = (TextView) findViewById(R.id.typeButton);
        this.selectAllButton = (ImageView) findViewById(R.id.allImageView);
        this.downloadButton = (TextView) findViewById(R.id.downloadTextView);
        this.videoListView = (ExpandableListView) findViewById(R.id.videoListView);

        /* 顶部 title */
        this.titleWidget.getTitleView().setText(R.string.video_download_more);
        // The title's action text is emptied because this screen offers no action there.
        this.titleWidget.getActionView().setText("");
    }

    @Override
    protected void initData() {
        this.videoListView.setOnScrollListener(this.scrollListener);

        // Each press flips the definition based on the current low-bandwidth mode: in that mode it
        // stores "0" and shows the normal label, otherwise it stores "1" and shows the HD label,
        // each with a matching tip.
        this.definitionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearCheckPending();
                if (DownloadUrlBuilder.isLowBandwidthMode()) {
                    definitionButton.setText(R.string.video_definition_normal);
                    AppSync.showTip(activity, R.string.video_definition_normal_hint);
                    com.obdera.dldownload.download.DownloadConfig.getInstance().setDefinition("0");
                } else {
                    definitionButton.setText(R.string.video_definition_hd);
                    AppSync.showTip(activity, R.string.video_definition_hd_hint);
                    com.obdera.dldownload.download.DownloadConfig.getInstance().setDefinition("1");
                }
            }
        });

        this.titleWidget.getBackView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Toggles every downloadable video at once, with allSelected deciding the direction. Both
        // branches reset selectedCount first; the select branch then counts each video it checks,
        // e.g. parts with 3 and 2 downloadable videos give selectedCount 5, while the clear branch
        // leaves it at 0.
        this.selectAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppDownloader.isEmpty(videoParts)) {
                    return;
                }
                clearCheckPending();
                if (allSelected) {
                    selectedCount = 0;
                    for (VideoPart part : videoParts) {
                        if (part != null) {
                            part.setChecked(false);
                            for (Video video : part.getVideoList()) {
                                // Videos that fail canDownload keep their checked flag, matching
                                // the select branch, which never checks them.
                                if (video != null && DownloadRecordDao.canDownload(video)) {
                                    video.setChecked(false);
                                }
                            }
                        }
                    }
                    allSelected = false;
                    if (selectAllButton != null) {
                        selectAllButton.setImageResource(R.drawable.list_btn_duoxuan_uns);
                    }
                } else {
                    selectedCount = 0;
                    for (VideoPart part : videoParts) {
                        if (part != null) {
                            part.setChecked(true);
                            List<Video> videos = part.getVideoList();
                            if (!AppDownloader.isEmpty(videos)) {
                                for (Video video : videos) {
                                    if (video != null && DownloadRecordDao.canDownload(video)) {
                                        video.setChecked(true);
                                        selectedCount++;
                                    }
                                }
                            }
                        }
                    }
                    allSelected = true;
                    if (selectAllButton != null) {
                        selectAllButton.setImageResource(R.drawable.list_btn_duoxuan_s);
                    }
                }
                // Recounting here also keeps allSelected and the button icon in line with the
                // count just set.
                updateSelectionState();
            }
        });

        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startBatchDownload();
            }
        });

        /* 分类点击可收起展开，这里不做处理 */
        this.videoListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        this.videoListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                clearCheckPending();

                // Both positions are range- and null-checked, so a tap on a row that no longer
                // matches videoParts is ignored and passed on.
                if (!AppDownloader.isValidIndex(videoParts, groupPosition) || videoParts.get(groupPosition) == null) {
                    return false;
                }
                VideoPart part = videoParts.get(groupPosition);

                List<Video> videos = part.getVideoList();
                if (!AppDownloader.isValidIndex(videos, childPosition) || videos.get(childPosition) == null) {
                    return false;
                }
                Video video = videos.get(childPosition);

                // 回放视频尚未生成下载地址时不可勾选
                if (video.getBackType() != null
                        && !"0".equals(video.getBackType())
                        && (video.getLiveDownUrl() == null || "".equals(video.getLiveDownUrl()))) {
                    AppSync.showTip(activity, R.string.video_download_is_preparing);
                    return true;
                }

                // 选中数量 + 分类状态（有一个没选就取消分类勾选）
                if (video.isChecked()) {
                    if (DownloadRecordDao.canDownload(video)) {
                        video.setChecked(false);
                        selectedCount--;
                        part.setChecked(false);
                    }
                } else {
                    if (DownloadRecordDao.canDownload(video)) {
                        video.setChecked(true);
                        selectedCount++;
                        part.setChecked(true);
                        for (Video other : videos) {
                            if (other != null && DownloadRecordDao.canDownload(other) && !other.isChecked()) {
                                part.setChecked(false);
                                break;
                            }
                        }
                    }
                }

                updateSelectionState();
                // Returning true consumes the tap, including for non-downloadable videos whose
                // state did not change.
                return true;
            }
        });
    }

    @Override
    protected void loadExtra() {
        // Message 102 starts the network check and list load through the handler; the header
        // refresh that follows draws nothing yet, because refreshList returns while videoParts is
        // empty.
        handler.sendEmptyMessage(102);
        refreshDownloadHeader();
        checkDownloadSwitch();
    }

    private void refreshDownloadHeader() {
        if (selectAllButton != null) {
            selectAllButton.setImageResource(R.drawable.list_btn_duoxuan_uns);
        }
        if (DownloadUrlBuilder.isLowBandwidthMode()) {
            definitionButton.setText(R.string.video_definition_hd);
        } else {
            definitionButton.setText(R.string.video_definition_normal);
        }
        refreshList();
    }

    /**
     * Recounts downloadableCount and draws the parts. The adapter is created on the first call
     * that has parts and reused afterwards through setData, so the part-check listener is attached
     * once and groups are expanded only when the adapter is made.
     */
    private void refreshList() {
        if (AppDownloader.isEmpty(this.videoParts)) {
            return;
        }

        downloadableCount = 0;
        for (VideoPart part : videoParts) {
            if (part != null) {
                List<Video> videos = part.getVideoList();
                if (!AppDownloader.isEmpty(videos)) {
                    for (Video video : videos) {
                        if (video != null && DownloadRecordDao.canDownload(video)) {
                            downloadableCount++;
                        }
                    }
                }
            }
        }

        if (videoAdapter != null) {
            videoAdapter.setData(videoParts);
        } else {
            videoAdapter = new ExpandableVideoAdapter(activity, videoParts, cware.getCwID(), mediaType);
            videoListView.setAdapter(videoAdapter);
            // Toggles one part and all of its downloadable videos, adjusting selectedCount only
            // for videos whose flag actually changes. For example, checking a part with 4
            // downloadable videos of which 1 is already checked adds 3.
            videoAdapter.setOnPartCheckListener(new ExpandableVideoAdapter.OnPartCheckListener() {
                @Override
                public void onPartCheck(VideoPart part) {
                    if (part == null) {
                        return;
                    }
                    if (part.isChecked()) {
                        part.setChecked(false);
                        if (!AppDownloader.isEmpty(videoParts)) {
                            for (VideoPart videoPart : videoParts) {
                                // Parts are matched by part id, so every loaded part with that id
                                // is updated, not only the object passed in.
                                if (videoPart != null && videoPart.getPartID().equals(part.getPartID())) {
                                    if (!AppDownloader.isEmpty(videoPart.getVideoList())) {
                                        for (Video video : videoPart.getVideoList()) {
                                            if (video != null && DownloadRecordDao.canDownload(video)) {
                                                if (video.isChecked()) {
                                                    selectedCount--;
                                                }
                                                video.setChecked(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        part.setChecked(true);
                        if (!AppDownloader.isEmpty(videoParts)) {
                            for (VideoPart videoPart : videoParts) {
                                if (videoPart != null && videoPart.getPartID().equals(part.getPartID())) {
                                    if (!AppDownloader.isEmpty(videoPart.getVideoList())) {
                                        for (Video video : videoPart.getVideoList()) {
                                            if (video != null && DownloadRecordDao.canDownload(video)) {
                                                if (!video.isChecked()) {
                                                    selectedCount++;
                                                }
                                                video.setChecked(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    updateSelectionState();
                }
            });

            // 默认展开
            if (!AppDownloader.isEmpty(videoParts)) {
                // All groups are expanded once, right after the adapter is created.
                for (int i = 0; i < videoParts.size(); i++) {
                    videoListView.expandGroup(i);
                }
            }
        }
    }

    /* ----------------- 下载逻辑 ----------------- */

    public void startBatchDownload() {
        // Nothing happens while a batch is running, before parts are loaded, or when nothing is
        // checked.
        if (downloading || videoParts == null || selectedCount == 0) {
            return;
        }
        if (cware == null) {
            return;
        }

        // The switch is re-read from DownloadRecords so a value saved by checkDownloadSwitch is
        // seen here.
        downloadSwitch = DownloadRecords.getDownloadOpen(cware.getEduSubjectID(), AppState.getUid());
        checkPending = true;
        // DownloadRecordDao.checkBeforeDownload gets this activity and can stop the batch before
        // permissions are requested.
        boolean can = DownloadRecordDao.checkBeforeDownload(this);
        if (!can) {
            return;
        }

        // Storage permissions are requested with the given title and hint texts. Once they are
        // granted, the download environment and an available download path must both pass before
        // anything is queued; a denial only shows a toast.
        PermissionDialogs.requestPermissionsWithTitle(this, new PermissionCallback() {
            @Override
            public void havePermission() {
                if (!DownloadRecordDao.checkDownloadEnvironment()) {
                    return;
                }
                if (!AppPermission.check(DownloadPathHelper.findAvailableDownloadPath(activity))) {
                    return;
                }
                // The flag is raised before the non-cancelable progress dialog appears and is
                // lowered inside the runnable, so repeated presses return early until the enqueue
                // has finished.
                downloading = true;
                final ProgressDialog progressDialog = WidgetItem.createProgressDialog(activity, getString(R.string.download_batch_start_downloading));
                progressDialog.setCancelable(false);
                // Showing and cancelling the dialog are wrapped so that a failure, for example
                // once the activity window is gone, is only printed and does not stop the enqueue.
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.execute(new Runnable() {
                    @Override
                    public void run() {
                        enqueueSelectedDownloads();
                        try {
                            progressDialog.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        downloading = false;
                    }
                });
                clearCheckPending();
            }

            @Override
            public void requestPermissionFail() {
                AppSync.showToast(getBaseContext(), R.string.request_storage_fail);
            }
        }, getString(R.string.request_storage_title_hint), getString(R.string.request_storage_hint), DownloadConstants.STORAGE_PERMISSIONS);
    }

    /**
     * Queues every checked video of the loaded parts under the default download path, then posts
     * message 100 so all checks are cleared and the next batch starts empty.
     */
    private void enqueueSelectedDownloads() {
        String savePath = DownloadPathHelper.getDefaultDownloadPath();
        VideoDownloadUtils.downloadCheckedVideos(videoParts, cware, savePath, mediaType);
        handler.sendEmptyMessage(100);
    }

    private void clearCheckPending() {
        checkPending = false;
    }

    /**
     * Unlike the click handlers, this clears the checked flag on every video, downloadable or not,
     * and resets the count to 0 outright.
     */
    private void uncheckAll() {
        if (videoParts != null) {
            for (VideoPart part : videoParts) {
                if (part != null) {
                    part.setChecked(false);
                    List<Video> videos = part.getVideoList();
                    if (!AppDownloader.isEmpty(part.getVideoList())) {
                        for (Video video : videos) {
                            if (video != null) {
                                video.setChecked(false);
                            }
                        }
                    }
                }
            }
        }
        selectedCount = 0;
        updateSelectionState();
    }

    /* ----------------- UI/状态更新 ----------------- */

    public void updateSelectionState() {
        if (AppDownloader.isEmpty(videoParts)) {
            return;
        }
        downloadableCount = 0;
        for (VideoPart part : videoParts) {
            if (part != null && !AppDownloader.isEmpty(part.getVideoList())) {
                for (Video video : part.getVideoList()) {
                    if (video != null && DownloadRecordDao.canDownload(video)) {
                        downloadableCount++;
                    }
                }
            }
        }

        // Nothing is redrawn until both the adapter and the select-all button exist, so calls made
        // before the first list load only recount.
        if (videoAdapter != null && selectAllButton != null) {
            if (selectedCount == 0) {
                allSelected = false;
                selectAllButton.setImageResource(R.drawable.list_btn_duoxuan_uns);
            } else if (selectedCount > downloadableCount || selectedCount == downloadableCount) {
                allSelected = true;
                selectAllButton.setImageResource(R.drawable.list_btn_duoxuan_s);
            } else {
                allSelected = false;
                selectAllButton.setImageResource(R.drawable.list_btn_duoxuan_uns);
            }
            videoAdapter.setData(videoParts);
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the loading overlay, if it was found, and marks the screen as loading.
     */
    private void showLoading() {
        loading = true;
        if (loadingDialog != null) {
            loadingDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the loading overlay, if it was found, and clears the loading mark.
     */
    private void hideLoading() {
        loading = false;
        if (loadingDialog != null) {
            loadingDialog.setVisibility(View.GONE);
        }
    }

    /* ----------------- 下载开关 ----------------- */

    private void checkDownloadSwitch() {
        if (cware == null) {
            return;
        }
        downloadSwitch = DownloadRecords.getDownloadOpen(cware.getEduSubjectID(), AppState.getUid());
        if (!AppState.isFirstLaunch() || downloadSwitch == 1) {
            return;
        }
        // The request URL comes from AppChannel for this activity; the courseware's cw id is sent
        // with it.
        String url = AppChannel.getUrl(activity);
        VideoListRequest request = new VideoListRequest(url, cware.getCwID(),
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        handleResponse(jsonObject);
                    }

                    public void handleResponse(JSONObject jsonObject) {
                        if (jsonObject.optInt("code") == 1) {
                            downloadSwitch = jsonObject.optInt("downLoad");
                            distanceDay = jsonObject.optInt("distanceDay");
                            if (downloadSwitch == 1) {
                                DownloadRecords.setDownloadOpen(cware.getEduSubjectID(), AppState.getUid(), downloadSwitch);
                            }
                        }
                    }
                }, null);
        BaseApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /* ----------------- 暂停下载 ----------------- */

    private void pauseDownloads() {
        if (videoParts == null) {
            return;
        }
        for (VideoPart part : videoParts) {
            if (part != null && !AppDownloader.isEmpty(part.getVideoList())) {
                for (Video video : part.getVideoList()) {
                    if (video == null) {
                        continue;
                    }
                    if (video.getDownloadStatus() > 1) {
                        video.setDownloadStatus(4);
                    }
                }
            }
        }
        refreshList();
    }

    /* ----------------- 网络&HLS ----------------- */

    private void checkNetwork() {
        // When a network is available the chapter list is fetched; otherwise the list is built
        // from whatever parts the controller already holds.
        if (AppCrash.isNetworkAvailable(this)) {
            checkNetworkThenFetch();
        } else {
            loadVideoList();
        }
    }

    /**
     * Checks the network a second time, so a connection lost since checkNetwork shows a
     * no-internet tip instead of fetching.
     */
    private void checkNetworkThenFetch() {
        if (AppCrash.isNetworkAvailable(this)) {
            fetchHlsVideos();
        } else {
            AppSync.showTip(this, R.string.global_no_internet);
        }
    }

    /**
     * Shows the overlay and asks the controller for the chapter list. Parts are only built when
     * the controller calls onRetry, which hides the overlay and runs loadVideoList.
     */
    private void fetchHlsVideos() {
        showLoading();
        if (cware == null) {
            return;
        }
        CoursePlayerController.getInstance().loadChapterList(cware.getCwID(), cware.getCwareID(), false, mediaType, new RetryListener() {
            @Override
            public void onRetry() {
                hideLoading();
                loadVideoList();
            }
        });
    }

    /**
     * Runs on an RxJava io thread: it takes the controller's current parts, merges the local
     * download status into them for this mediaType, assigns them to videoParts through the handler
     * and posts message 101 to draw them. The emitted value has no observer; the subscription only
     * starts the work.
     */
    private void loadVideoList() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                ArrayList<VideoPart> list = (ArrayList<VideoPart>) CoursePlayerController.getInstance().getVideoParts();
                // 合并本地下载状态
                VideoDownloadUtils.syncPartsDownloadStatus(list, mediaType);
                // The merged list replaces videoParts on the main thread, where the download
                // events read it, ahead of message 101.
                handler.execute(() -> videoParts = list);
                handler.sendEmptyMessage(101);

                if (e != null && !e.isDisposed()) {
                    e.onNext(true);
                    e.onComplete();
                }
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
    }
}
