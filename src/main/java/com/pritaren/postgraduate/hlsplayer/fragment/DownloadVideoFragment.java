/*
 * Shows a course's video parts as an expandable, checkable list and starts batch downloads of the
 * checked videos. onCreate reads the media type and registers with EventBus, and onCreateView
 * wires the views, checks the subject's download flag and then posts LOAD_DATA to the handler. The
 * handler loads parts from the network or local cache and rebuilds the list through refreshList.
 * Check state lives on the VideoPart and Video objects, and updateCounts turns it into the
 * selectedCount, totalCount and allSelected fields. DownloadRequest events update each video's
 * progress, and the download button runs network, permission and path checks before handing the
 * work to the handler.
 */
package com.pritaren.postgraduate.hlsplayer.fragment;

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

import com.android.volley.Response;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.baseui.widget.WidgetItem;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dldownload.download.DownloadConfig;
import com.obdera.dldownload.download.util.DownloadPathHelper;
import com.obdera.dldownload.download.util.DownloadUrlBuilder;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.framework.task.GenericTask;
import com.obdera.framework.helper.AppChannel;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.DownloadChecker;
import com.pritaren.postgraduate.app.download.DownloadConstants;
import com.pritaren.postgraduate.app.download.DownloadRequest;
import com.pritaren.postgraduate.app.download.postprocess.VideoDownloadUtils;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.app.ui.BaseModelFragment;
import com.pritaren.postgraduate.app.ui.widget.DownloadTitleBar;
import com.pritaren.postgraduate.course.adapter.ExpandableVideoAdapter;
import com.pritaren.postgraduate.course.cache.DownloadRecords;
import com.pritaren.postgraduate.course.download.VideoListRequest;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.course.ui.DownloadingActivity;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController;
import com.pritaren.postgraduate.hlsplayer.controller.RetryListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 视频下载Fragment
 */
public class DownloadVideoFragment<S> extends BaseModelFragment {

    /**
     * Message codes handled by the handler callback below, together with REFRESH_ALL.
     */
    private static final int UPDATE_GROUP_LIST = 101;
    private static final int LOAD_DATA = 102;
    /**
     * Defaults to 0 and is overwritten from the arguments in onCreate. Value 0 shows the
     * definition layout, value 1 hides the definition button, and the value is also passed to the
     * adapter, the download records and the download utilities.
     */
    public int mediaType = 0;
    private RelativeLayout loadingDialog;
    private ExpandableVideoAdapter adapter;
    /**
     * Null until loadLocalVideos delivers a result, then replaced as a whole list; the checked
     * flags on its parts and videos are the selection state.
     */
    private ArrayList<VideoPart> parts;
    /**
     * Taken from CoursePlayerController; most methods that need it return early while it is null.
     */
    private Cware cware;
    private TextView typeButton;
    private ExpandableListView videoListView;
    private LinearLayout navigationDefinitionLayout;
    private ImageView allImageView;
    private TextView downloadTextView;
    /**
     * Set directly by the select-all button and then recomputed by updateCounts from the checked
     * flags.
     */
    private boolean allSelected;
    /**
     * Both counts cover only non-null downloadable videos; updateCounts rebuilds them, while the
     * click handlers adjust selectedCount in place between rebuilds.
     */
    private int totalCount;
    private int selectedCount;
    /**
     * Value 1 is read from and stored in DownloadRecords per subject and user; the server response
     * can also set it.
     */
    private int downloadFlag;
    private int distanceDay = 0;
    /**
     * Becomes false when a touch scroll starts and true only at idle, and progress events of type
     * 5 are skipped while it is false.
     */
    private boolean scrollIdle = true;
    private TextView tvPoint;
    private static final int REFRESH_ALL = 100;
    private boolean loading = false;
    /**
     * Blocks a second startBatchDownload from the moment the progress dialog is set up until the
     * queued download task finishes.
     */
    private boolean downloading = false;
    /**
     * Set when a batch download is attempted and cleared by resetPending on a definition switch,
     * on select-all and after the download task.
     */
    private boolean pending = false;

    @Override
    public BaseTitleBarView createTitleBar() {
        return buildTitleBar();
    }

    /**
     * Puts mediaType in the arguments so that onCreate can read it back when the fragment is
     * created.
     */
    public static DownloadVideoFragment newInstance(int mediaType) {
        DownloadVideoFragment fragment = new DownloadVideoFragment<>();
        Bundle bundle = new Bundle();
        bundle.putInt("mediaType", mediaType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets up the content view, views, listeners and subject information, then posts a message
     * that starts loading the video list.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_download_video);
        // The cware must be loaded first because loadSubjectInfo and refreshList return early
        // while it is null.
        loadCware();
        findViews();
        // Listeners are bound after findViews because they dereference the views it assigns.
        bindListeners();
        // On a fresh fragment parts is still null here, so the refreshList inside initViews
        // returns without building the adapter.
        initViews();
        loadSubjectInfo();
        // Loading is posted last so that the views and listeners exist when UPDATE_GROUP_LIST
        // later rebuilds the list.
        handler.dispatch(LOAD_DATA);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Registers this fragment with the EventBus and reads the "mediaType" argument (default 0).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; onEventMainThread receives DownloadRequest
        // events posted with tag "1".
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mediaType = bundle.getInt("mediaType", 0);
        }
    }

    /**
     * Clears the adapter reference and unregisters this fragment from the EventBus.
     */
    @Override
    public void onDestroy() {
        // refreshAll checks for a null adapter, so later calls after this point only recount.
        adapter = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Takes the current Cware from CoursePlayerController.
     */
    private void loadCware() {
        cware = CoursePlayerController.getInstance().getCware();
    }

    public TitleBar buildTitleBar() {
        return new DownloadTitleBar(getContext());
    }

    private void findViews() {
        loadingDialog = (RelativeLayout) findViewById(R.id.loading_dialog);
        tvPoint = (TextView) findViewById(R.id.tv_point);
        typeButton = (TextView) findViewById(R.id.typeButton);
        navigationDefinitionLayout = (LinearLayout) findViewById(R.id.navigation_definition_layout);
        allImageView = (ImageView) findViewById(R.id.allImageView);
        downloadTextView = (TextView) findViewById(R.id.downloadTextView);
        videoListView = (ExpandableListView) findViewById(R.id.videoListView);
        // The definition layout is visible only for media type 0.
        navigationDefinitionLayout.setVisibility(mediaType == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds listeners for list scrolling, the definition button, select-all, download,
     * group/child clicks in the list and the title-bar buttons.
     */
    private void bindListeners() {
        // Feeds the scrollIdle flag that gates progress refreshes.
        videoListView.setOnScrollListener(this.scrollListener);
        typeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                resetPending();
                // The current definition is read first, then the config is switched to the other
                // one: "0" for normal, "1" for high. The button text and toast describe the new
                // setting.
                if (DownloadUrlBuilder.isHighDefinition()) {// 高清->普清
                    typeButton.setText(R.string.video_definition_normal);
                    ToastUtils.showToast(getActivity(), R.string.video_definition_normal_hint);
                    DownloadConfig.getInstance().setDefinition(String.valueOf(0));
                } else {// 普清->高清
                    typeButton.setText(R.string.video_definition_hd);
                    ToastUtils.showToast(getActivity(), R.string.video_definition_hd_hint);
                    DownloadConfig.getInstance().setDefinition(String.valueOf(1));
                }
            }
        });
        allImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                resetPending();
                // Checks every non-null part and every downloadable video in it, counting them.
                // For example, parts with 3 and 2 downloadable videos give selectedCount 5. Parts
                // are checked even when they hold no downloadable video.
                if (!allSelected) {
                    selectedCount = 0;
                    if (parts != null) {
                        for (VideoPart part : parts) {
                            if (part != null) {
                                part.setChecked(true);
                                List<Video> videos = part.getVideoList();
                                for (Video video : videos) {
                                    if (video != null && DownloadChecker.instance.isDownloadable(video)) {
                                        video.setChecked(true);
                                        selectedCount += 1;
                                    }
                                }
                            }
                        }
                    }
                    allSelected = true;
                    allImageView.setImageResource(R.drawable.list_btn_duoxuan_s);
                    trackEvent("全选");
                } else {
                    // Deselecting clears only downloadable videos; any other checked flags stay as
                    // they are.
                    selectedCount = 0;
                    if (!ListUtil.isEmpty(parts)) {
                        for (VideoPart part : parts) {
                            if (part != null) {
                                part.setChecked(false);
                                List<Video> videos = part.getVideoList();
                                for (Video video : videos) {
                                    if (video != null && DownloadChecker.instance.isDownloadable(video)) {
                                        video.setChecked(false);
                                    }
                                }
                            }
                        }
                    }
                    allSelected = false;
                    allImageView.setImageResource(R.drawable.list_btn_duoxuan_uns);
                    trackEvent("取消");
                }
                // refreshAll recomputes selectedCount and allSelected from the flags. If no video
                // is downloadable, allSelected set to true above goes back to false here, because
                // selectedCount is 0.
                refreshAll();
            }

        });
        downloadTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startBatchDownload();
                trackEvent("下载");
            }
        });
        videoListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // Returning false leaves expand and collapse on group click to
                // ExpandableListView's default handling.
                return false;
            }
        });
        videoListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Invalid group or child indexes and null videos return false, so the click is not
                // consumed; a valid click returns true after the refresh.
                if (ListUtil.isValidIndex(parts, groupPosition)
                        && parts.get(groupPosition) != null) {
                    VideoPart part = parts.get(groupPosition);
                    List<Video> videos = part.getVideoList();
                    if (!ListUtil.isValidIndex(videos, childPosition)) {
                        return false;
                    }
                    Video video = videos.get(childPosition);
                    if (video == null) {
                        return false;
                    }
                    // Only downloadable videos toggle. Unchecking a video always unchecks its
                    // part, and checking one re-checks the part.
                    if (video.isChecked()) {
                        if (DownloadChecker.instance.isDownloadable(video)) {
                            video.setChecked(false);
                            selectedCount -= 1;
                            part.setChecked(false);
                        }
                    } else {
                        trackEvent("列表勾选");
                        if (DownloadChecker.instance.isDownloadable(video)) {
                            video.setChecked(true);
                            selectedCount++;
                            part.setChecked(true);
                            // the part stays checked only if every video in it is checked
                            for (Video other : videos) {
                                if (other != null && !other.isChecked()) {
                                    part.setChecked(false);
                                }
                            }
                        }
                    }
                    refreshAll();
                    return true;
                }
                return false;
            }
        });
        mTitleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the hosting activity.
                getActivity().finish();
                trackEvent("关闭");
            }
        });
        mTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the downloading list with the same media type.
                Intent intent = new Intent(getActivity(), DownloadingActivity.class);
                intent.putExtra("mediaType", mediaType);
                startActivity(intent);
                trackEvent("下载列表");
            }
        });
    }

    /**
     * Sets the initial view states: the select-all image, the definition button (hidden for
     * media type 1, text from the current definition) and the video list.
     */
    private void initViews() {

        allImageView.setImageResource(R.drawable.list_btn_duoxuan_uns);

        // Media type 1 hides the definition button but keeps its space in the layout.
        if (mediaType == 1) {
            typeButton.setVisibility(View.INVISIBLE);
        }

        if (DownloadUrlBuilder.isHighDefinition()) {
            typeButton.setText(R.string.video_definition_hd);
        } else {
            typeButton.setText(R.string.video_definition_normal);
        }

        refreshList();
    }

    private void refreshList() {

        // Nothing happens without parts, without a cware or once the fragment is detached from its
        // activity.
        if (ListUtil.isEmpty(parts) || cware == null || getActivity() == null) {
            return;
        }

        //note: 每次更新视频列表的时候 同时刷新页面上的信息
        updateCounts();

        // The adapter is created once; later calls hand the new list to the same adapter, and
        // counts are updated before either path.
        if (adapter != null) {
            adapter.setData(parts);
        } else {
            adapter = new ExpandableVideoAdapter(getActivity(),
                    parts, cware.getCwID(), mediaType);
            videoListView.setAdapter(adapter);
            // Toggling a part sets its flag, then sets every downloadable video in parts with the
            // same part ID to match, and refreshAll recounts. Parts are matched by ID, not by
            // object.
            adapter.setOnPartCheckListener(new ExpandableVideoAdapter.OnPartCheckListener() {

                @Override
                public void onPartCheck(VideoPart part) {
                    if (part != null && !ListUtil.isEmpty(parts)) {
                        if (part.isChecked()) {
                            part.setChecked(false);
                            for (VideoPart vp : parts) {
                                if (vp != null && vp.getPartID().equals(part.getPartID())) {
                                    if (!ListUtil.isEmpty(vp.getVideoList())) {
                                        for (Video v : vp.getVideoList()) {
                                            if (v != null && DownloadChecker.instance.isDownloadable(v)) {
                                                v.setChecked(false);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            trackEvent("章节勾选");
                            part.setChecked(true);
                            for (VideoPart vp : parts) {
                                if (vp != null && vp.getPartID().equals(part.getPartID())) {
                                    if (!ListUtil.isEmpty(vp.getVideoList())) {
                                        for (Video v : vp.getVideoList()) {
                                            if (v != null && DownloadChecker.instance.isDownloadable(v)) {
                                                v.setChecked(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        refreshAll();
                    }

                }

            });
            // All groups are expanded only when the adapter is first created; later setData calls
            // do not expand again.
            for (int i = 0; i < parts.size(); i++) {
                videoListView.expandGroup(i);
            }
        }

    }

    /**
     * Recounts both totals from the checked flags, skipping null and non-downloadable videos, then
     * updates the button label, the select-all icon and the pending badge.
     */
    private void updateCounts() {
        totalCount = 0;
        selectedCount = 0;
        if (!ListUtil.isEmpty(parts)) {
            for (VideoPart part : parts) {
                if (part != null) {
                    List<Video> videos = part.getVideoList();
                    if (!ListUtil.isEmpty(videos)) {
                        for (Video video : videos) {
                            if (video != null && DownloadChecker.instance.isDownloadable(video)) {
                                totalCount += 1;
                                if (video.isChecked()) {
                                    selectedCount += 1;
                                }
                            }
                        }
                    }
                }
            }
        }
        // With zero selected the button shows the plain download text; otherwise it shows the
        // count, for example 3.
        if (selectedCount > 0) {
            downloadTextView.setText(ResourceUtils.getStringWithArgs(R.string.download_select_count, selectedCount));
        } else {
            downloadTextView.setText(R.string.download);
        }
        // This holds when selectedCount is nonzero and at least totalCount. Because both counts
        // cover the same videos, that means every downloadable video is checked. For example, 4 of
        // 4 gives true and 3 of 4 gives false.
        if (selectedCount > 0 && (selectedCount > totalCount || selectedCount == totalCount)) {
            allSelected = true;
            allImageView.setImageResource(R.drawable.list_btn_duoxuan_s);
        } else {
            allSelected = false;
            allImageView.setImageResource(R.drawable.list_btn_duoxuan_uns);
        }

        // 显示下载数量
        int count = DownloadRecords.countPendingVideos(AppState.getUid(), mediaType);
        // The badge shows the pending count from DownloadRecords for this user and media type, and
        // is hidden at 0.
        if (count > 0) {
            tvPoint.setVisibility(View.VISIBLE);
            tvPoint.setText(count + "");
        } else {
            tvPoint.setVisibility(View.GONE);
        }

    }

    @Subscriber(tag = "1")
    public void onEventMainThread(DownloadRequest request) {

        // Type 0 needs no file and skips the lookup. Every other type needs a file with a download
        // index that matches a video in parts, and an event that matches none is dropped.
        if (request == null) {
            return;
        }
        Video video = null;
        if (request.type != 0) {
            if (request.file == null || request.file.getDownloadIndex() == null || ListUtil.isEmpty(parts)) {
                return;
            }
            video = VideoDownloadUtils.findVideoInParts(parts, request.file.getDownloadIndex());
            if (video == null) {
                return;
            }
        }
        switch (request.type) {
            case 8:
                // Type 8 sets both download size and file size from the file size, marks status 1,
                // sets the local path and refreshes the list. It then reloads the video through
                // DownloadRecords and posts the result under "eventbus_download_complete".
                video.setPercent(request.file.getPercent());
                video.setDownloadSize(request.file.getFileSize());
                video.setFileSize(request.file.getFileSize());
                video.setDownloadStatus(1);
                video.setDownloadPath(DownloadRecords.getVideoPath(cware.getCwID(), video.getVideoID(), mediaType + ""));
                refreshList();
                video = DownloadRecords.refreshVideoState(video, mediaType);
                EventBus.getDefault().post(video, "eventbus_download_complete");
                break;
            // 更新进度和下载大小
            case 5:
                // Progress is not applied while the list is being touch-scrolled, so that event's
                // values are lost rather than queued.
                if (scrollIdle == false) {
                    break;
                }
                video.setDownloadStatus(2);
                video.setDownloadSize(request.file.getDownloadSize());
                video.setFileSize(request.file.getFileSize());
                video.setPercent(request.file.getPercent());
                refreshList();
                break;
            // Types -1 and 4 both set status 4.
            case -1:
            case 4:
                video.setDownloadStatus(4);
                refreshList();
                break;
            case 0:
                // Type 0 affects every video in the list, not one file.
                markPausedDownloads();
                break;
            case 6:
                // Like type 8, download size is taken from the file size, with status 6.
                video.setPercent(request.file.getPercent());
                video.setDownloadSize(request.file.getFileSize());
                video.setFileSize(request.file.getFileSize());
                video.setDownloadStatus(6);
                refreshList();
                break;
            default:
                break;
        }
    }

    /**
     * Starts downloading the selected videos. Does nothing while a download start is running or
     * when there is no cware, no parts list or no selected video. After the checks and the
     * storage permission, shows a progress dialog and hands the download work to the handler.
     */
    public void startBatchDownload() {
        // Checks run in this order: running download, missing data, empty selection, network,
        // storage permission, then download path. Any failure stops without an error of its own
        // here.
        if (downloading) {
            return;
        }
        if (cware == null || parts == null
                || selectedCount == 0) {
            return;
        }
        downloadFlag = DownloadRecords.getDownloadOpen(cware.getEduSubjectID(),
                AppState.getUid()); // 获取下载状态

        // Set before the network check, so it stays true if that check or the permission fails.
        pending = true;
        if (!DownloadChecker.instance.checkNetworkAndPrompt(getActivity())) {
            return;
        }
        PermissionDialogs.requestPermissionsWithTitle(getActivity(), new PermissionCallback() {
            @Override
            public void havePermission() {
                // downloading is set only after the path check passes, so a failed check leaves
                // further clicks allowed.
                if (!DownloadChecker.instance.checkDownloadPath()) {
                    return;
                }
                downloading = true;
                final ProgressDialog dialog = WidgetItem.createProgressDialog(
                        getActivity(), getString(R.string.download_batch_start_downloading));
                dialog.setCancelable(false);
                // If showing the dialog throws, the exception is printed and the download still
                // proceeds.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The work runs as a task posted to the handler. Cancelling the dialog and
                // clearing both flags happen only after downloadAllInBackground returns.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        downloadAllInBackground();
                        try {
                            dialog.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        downloading = false;
                        resetPending();
                    }
                });
            }

            @Override
            public void requestPermissionFail() {
                // The download is not started when storage permission is refused.
                ToastUtils.showToast(getContext(), R.string.request_storage_fail);
            }
        }, getString(R.string.request_storage_title_hint), getString(R.string.request_storage_hint),
                DownloadConstants.STORAGE_PERMISSIONS);
    }

    private void resetPending() {
        pending = false;
    }

    private void downloadAllInBackground() {
        // With an empty default path nothing is downloaded and the selection is kept. Otherwise
        // the checked videos are downloaded and REFRESH_ALL clears the selection.
        String firstDpath = DownloadPathHelper.getDefaultDownloadPath();
        if (!TextUtils.isEmpty(firstDpath)) {
            VideoDownloadUtils.downloadCheckedVideos(parts, cware, firstDpath, mediaType);
            handler.dispatch(REFRESH_ALL);
        }
    }

    private void clearSelection() {
        // Unlike deselect-all, this clears every non-null video, downloadable or not, then
        // recounts through refreshAll.
        if (!ListUtil.isEmpty(parts)) {
            for (VideoPart part : parts) {
                if (part != null) {
                    part.setChecked(false);
                    List<Video> videos = part.getVideoList();
                    for (Video video : videos) {
                        if (video != null) {
                            video.setChecked(false);
                        }
                    }
                }
            }
        }
        selectedCount = 0;
        refreshAll();
    }

    /**
     * Redraws the rows from the current flags, then recomputes counts and labels; click handlers
     * call it after each check change.
     */
    public void refreshAll() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateCounts();
    }

    private void showLoading() {
        // Shown only while the chapter list is requested; the retry callback hides it.
        loading = true;
        loadingDialog.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loading = false;
        loadingDialog.setVisibility(View.GONE);
    }


    /**
     * 判断此科目下载权限，并获取此科目下载截止时间
     */
    private void loadSubjectInfo() {
        // Tries the controller again in case loadCware found no cware.
        if (cware == null) {
            cware = CoursePlayerController.getInstance().getCware();
        }
        if (cware == null) {
            return;
        }
        downloadFlag = DownloadRecords.getDownloadOpen(cware.getEduSubjectID(),
                AppState.getUid()); // 获取本地下载权限
        // A stored flag of 1 skips the network. Otherwise the server reply with code 1 sets
        // downloadFlag and distanceDay, but only a flag of 1 is persisted, so later calls keep
        // asking until it opens.
        if (downloadFlag != 1) {
            String serverUrl = AppChannel.getServerUrl(getActivity());
            VideoListRequest request = new VideoListRequest(
                    serverUrl, cware.getCwID(), new Response.Listener() {

                @Override
                public void onResponse(Object response) {
                    parseResponse((JSONObject) response);
                }

                public void parseResponse(JSONObject jsonObject) {
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        downloadFlag = jsonObject.optInt("downLoad");
                        distanceDay = jsonObject.optInt("distanceDay");
                        if (downloadFlag == 1) {
                            DownloadRecords.setDownloadOpen(cware.getEduSubjectID(),
                                    AppState.getUid(), downloadFlag);
                        }
                    }
                }
            }, null);
            // The request is tagged with TAG, the value Volley uses when cancelling requests by
            // tag.
            BaseApplication.getRequestQueue().addToRequestQueue(request, TAG);
        }
    }

    private void markPausedDownloads() {
        if (parts == null) {
            return;
        }
        for (VideoPart part : parts) {
            List<Video> videos = part.getVideoList();
            for (Video video : videos) {
                // Every video with status above 1 becomes 4, while statuses 0 and 1 stay. For
                // example, 2 and 6 both become 4.
                if (video.getDownloadStatus() > 1) {
                    video.setDownloadStatus(4);
                }
            }
        }
        refreshList();
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A fling after a touch scroll leaves the flag false, so it turns true only when
            // scrolling reaches idle.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                scrollIdle = false;
            } else if (scrollState == SCROLL_STATE_IDLE) {
                scrollIdle = true;
            }
        }
    };

    private MessageDispatcher handler = new MessageDispatcher(
            new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    // REFRESH_ALL clears the selection after a batch download, UPDATE_GROUP_LIST
                    // rebuilds the list or shows a hint when it is empty, and LOAD_DATA starts
                    // loading. The callback always returns false.
                    switch (msg.what) {
                        case REFRESH_ALL:
                            clearSelection();
                            break;
                        case UPDATE_GROUP_LIST:
                            if (!ListUtil.isEmpty(parts)) {
                                refreshList();
                            } else {
                                ToastUtils.showToast(getActivity(), R.string.live_load_chapter_first);
                            }
                            break;
                        case LOAD_DATA:
                            dispatchLoad();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });


    private void dispatchLoad() {
        // The network path is taken only when online and the controller holds no parts; in every
        // other case the local parts are used.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            if (ListUtil.isEmpty((ArrayList) CoursePlayerController.getInstance().getVideoParts())) {
                // 没有本地缓存才请求网络
                loadWithNetworkCheck();
            } else {
                // 直接本地
                loadLocalVideos();
            }
        } else {
            // 无网络
            loadLocalVideos();
        }
    }

    private void loadWithNetworkCheck() {
        // The network is checked again here; offline, it falls back to local parts.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            requestVideos();
        } else {
            loadLocalVideos();
        }
    }

    private void requestVideos() {
        // The overlay is shown before the cware check. In the shown code, only the retry callback
        // hides it and falls back to local parts.
        showLoading();
        if (cware != null) {
            CoursePlayerController.getInstance().loadChapterList(cware.getCwID(), cware.getCwareID(), false, mediaType, new RetryListener() {
                @Override
                public void onRetry() {
                    hideLoading();
                    loadLocalVideos();
                }
            });
        }
    }

    private void loadLocalVideos() {
        // A one-element array lets the IO-thread subscriber and the main-thread result share the
        // loaded list, since anonymous classes can capture only effectively final locals.
        final ArrayList[] loaded = new ArrayList[1];
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Parts are loaded and their download status is synced on an IO thread. They
                // replace the list on the main thread, which then rebuilds it through UPDATE_GROUP_LIST.
                loaded[0] = (ArrayList) CoursePlayerController.getInstance().getVideoParts();
                VideoDownloadUtils.syncPartsDownloadStatus(loaded[0], mediaType);
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new GenericTask() {
                            @Override
                            public void onNext(Object value) {
                                onResult((Boolean) value);
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                // The subscription is handed to addDisposable.
                                addDisposable(disposable);
                            }

                            public void onResult(Boolean result) {
                                // parts is replaced only on the main thread, and UPDATE_GROUP_LIST
                                // then passes it to the adapter through refreshList.
                                parts = loaded[0];
                                if (handler != null) {
                                    handler.dispatch(UPDATE_GROUP_LIST);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On error the message is shown as a toast and parts keeps its
                                // previous value.
                                ToastUtils.showMessage(getActivity(), e.getMessage());
                            }
                        });
    }

    private void trackEvent(String content) {
    }


}
