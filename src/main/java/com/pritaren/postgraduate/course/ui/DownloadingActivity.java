/*
 * Shows the current user's unfinished video downloads for one media type and lets the user start
 * or pause them one by one or all at once, or select and delete them in edit mode. The list is one
 * flat ArrayList of Cware headers, VideoPart chapters and Video rows, which the adapter and every
 * handler here share. loadExtra creates the worker, whose handler processes the DOWNLOAD_STATUS,
 * DATA_CHANGE and FRESH_UI messages and runs the posted batch jobs. Progress events arrive through
 * EventBus as DownloadRequest objects and update the matching Video in place. The adapter is built
 * with mediaType, so initView must run before initListeners.
 */
package com.pritaren.postgraduate.course.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.baseui.widget.WidgetItem;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.log.Logger;
import com.obdera.downloader.base.DownloadIndex;
import com.obdera.downloader.base.DownloadInfo;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppSync;
import com.obdera.framework.helper.AppPermission;
import com.obdera.dldownload.download.util.DownloadPathHelper;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.DownloadConstants;
import com.pritaren.postgraduate.app.download.DownloadManager2;
import com.pritaren.postgraduate.app.download.DownloadRequest;
import com.pritaren.postgraduate.app.download.postprocess.VideoDownloadUtils;
import com.pritaren.postgraduate.app.ui.BaseModelActivity;
import com.pritaren.postgraduate.course.adapter.DownloadingAdapter;
import com.pritaren.postgraduate.course.cache.DownloadRecords;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.coursenew.entity.Cware;

import java.util.ArrayList;
import java.util.Iterator;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DownloadingActivity extends BaseModelActivity implements View.OnClickListener {

    private final static String TAG = "DownloadingActivity";
    /**
     * 空View
     */
    private RelativeLayout emptyLayout;
    /**
     * 正在下载的课件
     */
    private ListView listView;
    /**
     * 全部开始/全部暂停按钮
     */
    private TextView tools;
    /**
     * 编辑模式下的删除栏
     */
    private RelativeLayout deleteLayout;
    /**
     * 全选状态
     */
    private ImageView allButtonImg;
    private TextView allButtonTxt;
    /**
     * 删除按钮
     */
    private TextView deleteButton;

    /**
     * Message codes for the worker. DOWNLOAD_STATUS redraws the rows and the start/pause-all
     * label, DATA_CHANGE recounts the selection and the empty state, and FRESH_UI reloads the list
     * from the records.
     */
    private static final int DOWNLOAD_STATUS = 100;
    private static final int DATA_CHANGE = 101;
    private static final int FRESH_UI = 102;

    protected MessageDispatcher worker;
    /**
     * Holds Cware, VideoPart and Video rows in display order. The adapter gets this same instance,
     * so clearing or refilling it changes what the adapter shows once it is notified.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private DownloadingAdapter adapter;
    /**
     * Number of checked Video rows, recomputed by updateCheckedState. deleteSelected does nothing
     * while it is zero.
     */
    private int checkedCount = 0;
    /**
     * Number of Video rows in items, recounted by updateEmptyState. updateCheckedState compares it
     * with checkedCount to decide the select-all icon.
     */
    private int videoCount = 0;
    /**
     * False while the user drags or flings the list. Progress events (type 5) are dropped in that
     * time so the rows do not redraw under the finger.
     */
    private boolean scrollIdle = true;
    private Video currentVideo;
    /**
     * Re-entry guard so a second tap on delete while a batch delete is queued does nothing.
     */
    private boolean deleting = false;
    private boolean downloadAll = false;
    /**
     * Set from when a start-all job is posted until it finishes, so repeated taps cannot queue a
     * second pass.
     */
    private boolean batchRunning = false;
    private boolean editMode = false;
    /**
     * Mirrors the select-all button: toggleSelectAll flips it, and updateCheckedState sets it from
     * the counts.
     */
    private boolean allSelected = false;
    private int mediaType;

    @Override
    protected void initParams() {
        setContentView(R.layout.downloading_layout);
    }

    @Override
    protected void initView() {
        // Defaults to 0 when the intent carries no extra. The value is also passed to the records
        // and utilities as a string.
        mediaType = getIntent().getIntExtra("mediaType", 0);

    }

    @Override
    protected void initListeners() {
        emptyLayout = findViewById(R.id.nullLayout);
        listView = findViewById(R.id.downloadingList);
        deleteLayout = findViewById(R.id.deleteLayout);
        tools = findViewById(R.id.toosButton);
        allButtonImg = findViewById(R.id.all_button);
        allButtonTxt = findViewById(R.id.all_text);
        deleteButton = findViewById(R.id.delete_button);
        titleWidget.getRightButton().setText(R.string.delete);
        titleWidget.getTitleView().setText(R.string.downloading_courses);
        // Edit mode starts false. Later changes go through adapter.setEditMode because the boolean
        // is passed by value.
        adapter = new DownloadingAdapter(activity, items, editMode,mediaType);
        listView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        deleteButton.setOnClickListener(this);
        allButtonImg.setOnClickListener(this);
        tools.setOnClickListener(this);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a click position outside the list, for example one fired just
                // after items was cleared by a reload.
                if (position < 0 || position >= AppDownloader.size(items)) {
                    return;
                }
                Object tag = items.get(position);
                if (tag instanceof Cware) {

                    Cware cware = (Cware) tag;
                    if (editMode) {
                        // 选中后
                        cware.setChecked(!cware.isChecked());
                        Cware cw = null;
                        VideoPart vp = null;
                        // Rebuilds only the clicked Cware's branch from its flag. This relies on
                        // list order: every VideoPart must come after a Cware, and every Video
                        // after a VideoPart.
                        for (int i = 0; i < items.size(); i++) {
                            Object tagI = items.get(i);
                            if (tagI instanceof Cware) {
                                cw = (Cware) tagI;
                            } else if (tagI instanceof VideoPart && cw == cware) {
                                vp = (VideoPart) tagI;
                                if (cw.isChecked()) {
                                    // CWare选中，则Chapter也选中
                                    vp.setChecked(true);
                                } else {
                                    vp.setChecked(false);
                                }
                            } else if (tagI instanceof Video && cw == cware) {
                                Video v = (Video) tagI;
                                if (vp.isChecked()) {
                                    // Chapter选中，则Video也选中
                                    v.setChecked(true);
                                } else {
                                    v.setChecked(false);
                                }
                            }
                        }

                        // Recounts the checked videos so the delete label and the select-all icon
                        // follow the new flags.
                        updateCheckedState();
                    }

                } else if (tag instanceof VideoPart) {
                    // Chapter tap in edit mode. The tapped chapter's flag flips and the videos
                    // under it copy that flag.
                    Cware cw = null;
                    VideoPart vp = (VideoPart) tag;
                    if (editMode) {
                        // 选中后
                        vp.setChecked(!vp.isChecked());
                        // Note that vp is reassigned inside this loop. Only the Videos under the
                        // tapped chapter follow its flag.
                        for (int i = 0; i < items.size(); i++) {
                            Object tagI = items.get(i);
                            if (tagI instanceof Cware) {
                                cw = (Cware) tagI;
                                // Each Cware is first set checked, then cleared below if any of
                                // its chapters (same cwID) is unchecked. A course with chapters P1
                                // checked and P2 unchecked ends unchecked, so a course is checked
                                // only when all its chapters are.
                                cw.setChecked(true);
                            } else if (tagI instanceof VideoPart) {
                                vp = (VideoPart) tagI;
                                if (cw.getCwID().equals(vp.getCwID())) {
                                    if (!vp.isChecked()) {
                                        cw.setChecked(false);
                                    }
                                }
                            } else if (tagI instanceof Video && vp == tag) {
                                Video v = (Video) tagI;
                                if (vp.isChecked()) {
                                    v.setChecked(true);
                                } else {
                                    v.setChecked(false);
                                }
                            }
                        }

                        updateCheckedState();
                    }

                } else if (tag instanceof Video) {
                    // Video tap in edit mode. After the flag flips, every chapter and course flag
                    // is rebuilt from the video flags.
                    VideoPart vp = null;
                    Video video = (Video) tag;
                    if (editMode) {
                        // 选中后
                        video.setChecked(!video.isChecked());
                        Cware cw = null;
                        for (int i = 0; i < items.size(); i++) {
                            Object tagI = items.get(i);
                            if (tagI instanceof Cware) {
                                cw = (Cware) tagI;
                                // Each header is reset to checked, then cleared by any unchecked
                                // video that matches it. A chapter matches on partID equal to the
                                // video's chapterID, and a course on cwID. With three videos in a
                                // chapter, unchecking one clears both the chapter and its course.
                                cw.setChecked(true);
                            } else if (tagI instanceof VideoPart) {
                                vp = (VideoPart) tagI;
                                vp.setChecked(true);
                            } else if (tagI instanceof Video) {
                                Video v = (Video) tagI;
                                if (vp.getPartID().equals(v.getChapterID())) {
                                    if (!v.isChecked()) {
                                        vp.setChecked(false);
                                    }
                                }
                                if (cw.getCwID().equals(v.getCwID())) {
                                    if (!v.isChecked()) {
                                        cw.setChecked(false);
                                    }
                                }

                            }
                        }


                        updateCheckedState();
                    } else {

                        // Refreshes the video's DownloadIndex before the lookup, so containsTask
                        // checks against this media type's index.
                        VideoDownloadUtils.updateDownloadIndex(video, mediaType);
                        DownloadIndex downloadIndex = video.getDownloadIndex();
                        // A task the manager already holds is paused unless its status is 4.
                        // Status 4 is the value pause and failure events set, and such a task is
                        // restarted instead. A task the manager does not hold is always started.
                        if (DownloadManager2.instance.containsTask(downloadIndex)) {
                            if (video.getDownloadStatus() != 4) {
                                DownloadManager2.instance.pauseDownload(video);
                                adapter.notifyDataSetChanged();
                            } else {
                                startDownload((Video) tag);
                            }
                        } else {
                            startDownload((Video) tag);
                        }

                        // Redraws the rows and resets the start/pause-all label after the single
                        // start or pause.
                        worker.sendEmptyMessage(DOWNLOAD_STATUS);
                    }
                }
            }
        });
        titleWidget.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Leaving edit mode restores the start/pause-all button and hides the delete bar.
                // Row checked flags are kept as they are.
                if (editMode) {
                    editMode = false;
                    adapter.setEditMode(false);
                    tools.setVisibility(View.VISIBLE);
                    deleteLayout.setVisibility(View.GONE);
                    titleWidget.getRightButton().setText(R.string.delete);
                    updateEmptyState();
                } else {
                    enterEditMode();
                }

            }
        });
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Starts one video. The network check runs first, then the storage permission dialog, and the
     * download path is checked only once permission is granted. Any failed step ends the attempt
     * without starting anything.
     */
    private void startDownload(Video video){
        currentVideo = video;
        downloadAll = false;

        if (!DownloadManager2.instance.checkNetworkAndPrompt(this)) {
            return;
        }

        PermissionDialogs.requestPermissionsWithTitle(DownloadingActivity.this, new PermissionCallback() {
            @Override
            public void havePermission() {
                if (!DownloadManager2.instance.checkDownloadPath()) {
                    return;
                }
                downloadVideo(video);
                resetDownloadAll();

            }

            @Override
            public void requestPermissionFail() {
                AppSync.showToast(getBaseContext(), R.string.request_storage_fail);
            }
        }, this.getString(R.string.request_storage_title_hint), this.getString(R.string.request_storage_hint), DownloadConstants.STORAGE_PERMISSIONS);
    }

    /**
     * Does nothing when video is null or the default download path is empty. Otherwise it hands
     * the video to prepareVideoDownload and redraws the list.
     */
    private void downloadVideo(Video video) {
        String downloadPath = DownloadPathHelper.getDefaultDownloadPath();
        if (video != null && AppPermission.isNotEmpty(downloadPath)) {
            VideoDownloadUtils.prepareVideoDownload(video, downloadPath,mediaType);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadExtra() {
        // Resumes stored downloads before the first list load, so the statuses read by reloadItems
        // include them.
        DownloadRecords.resumeDownloads(AppState.getUid(), mediaType+"");

        worker = new MessageDispatcher(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Runs on the worker's handler and returns false for every message, leaving it
                // unconsumed for any further Handler processing.
                switch (msg.what) {
                    case DOWNLOAD_STATUS:
                        adapter.notifyDataSetChanged();
                        if (VideoDownloadUtils.hasActiveDownload(items)) {
                            tools.setText(R.string.all_pause);
                        } else {
                            tools.setText(R.string.all_start);
                        }
                        break;
                    case DATA_CHANGE:
                        updateCheckedState();
                        updateEmptyState();
                        break;
                    case FRESH_UI:
                        reloadItems();
                        updateEmptyState();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Fills the list for the first time. Nothing is shown until this message is handled.
        worker.sendEmptyMessage(FRESH_UI);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onEventMainThread receive tagged DownloadRequest events.
        // Unregistering in onDestroy stops them from reaching a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Recounts videoCount and shows either the list state or the empty view. Emptiness is judged
     * on all of items, so a list holding only headers still counts as non-empty.
     */
    private void updateEmptyState() {
        videoCount = 0;
        for (int i = 0; i<items.size(); i++){
            if (items.get(i) instanceof Video){
                videoCount += 1;
            }
        }

        if (!AppDownloader.isEmpty(items)) {
            emptyLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            // Uses the same hasActiveDownload test as the tools click handler, so the label always
            // names the action a tap will perform.
            if (VideoDownloadUtils.hasActiveDownload(items)) {
                tools.setText(R.string.all_pause);
            } else {
                tools.setText(R.string.all_start);
            }
        } else {
            // When there are no rows, the list, the tools, the delete bar and the title action are
            // hidden and a message is shown.
            tools.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
            titleWidget.getRightButton().setText("");
            emptyLayout.setVisibility(View.VISIBLE);
            AppSync.showMessage(activity, getString(R.string.none_download_history));
        }

    }

    /**
     * Rebuilds items from the stored records for this uid and media type, refreshes each row's
     * status, then removes the Videos in status 1. Callers notify any other listeners themselves,
     * for example with DATA_CHANGE.
     */
    private void reloadItems() {
        if (!AppDownloader.isEmpty(items)) {
            items.clear();
        }
        items.addAll(DownloadRecords.listDownloadItems(AppState.getUid(), mediaType+""));

        VideoDownloadUtils.refreshDownloadStatus(items, mediaType);

        removeDownloaded();


        adapter.notifyDataSetChanged();

    }

    /**
     * Removes through the iterator, which avoids the ConcurrentModificationException that
     * items.remove would cause during iteration. Only Video rows with status 1 are removed;
     * headers stay even if all their videos go.
     */
    private void removeDownloaded(){
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()){
            Object item = iterator.next();
            if (item instanceof Video){
                Video video = (Video) item;
                int status = video.getDownloadStatus();
                if (1 == status){
                    iterator.remove();
                    continue;
                }

            }

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.delete_button:
                deleteSelected();
                break;
            case R.id.toosButton:
                // Pauses everything if any download is active, otherwise starts all, matching the
                // label set in updateEmptyState and DOWNLOAD_STATUS.
                if (VideoDownloadUtils.hasActiveDownload(items)) {
                    pauseAll();
                } else {
                    startAllDownloads();
                }
                break;
            case R.id.all_button:
                toggleSelectAll();
                break;
            default:
                break;
        }
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 滑动时暂停自动刷新
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                scrollIdle = false;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                scrollIdle = true;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Ignores taps while a start-all pass is queued or when there is nothing in the list.
     */
    private void startAllDownloads() {
        if (batchRunning) {
            return;
        }
        if (AppDownloader.isEmpty(items)) {
            return;
        }
        downloadAllWithPermission();
    }

    /**
     * Same sequence as startDownload: network check, storage permission, then a download path
     * check before the batch is posted.
     */
    private void downloadAllWithPermission() {
        currentVideo = null;
        downloadAll = true;

        if (!DownloadManager2.instance.checkNetworkAndPrompt(this)) {
            return;
        }

        PermissionDialogs.requestPermissionsWithTitle(DownloadingActivity.this, new PermissionCallback() {
            @Override
            public void havePermission() {
                if (!DownloadManager2.instance.checkDownloadPath()) {
                    return;
                }
                downloadAllInBackground();
                resetDownloadAll();
            }

            @Override
            public void requestPermissionFail() {
                AppSync.showToast(getBaseContext(), R.string.request_storage_fail);
            }
        }, this.getString(R.string.request_storage_title_hint), this.getString(R.string.request_storage_hint), DownloadConstants.STORAGE_PERMISSIONS);
    }

    /**
     * batchRunning is set before posting and cleared only at the end of the job, so
     * startAllDownloads rejects repeated taps in between.
     */
    private void downloadAllInBackground() {
        batchRunning = true;

        worker.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < items.size(); i++) {
                    Object tag = items.get(i);

                    if (tag instanceof Cware) {
                        continue;
                    } else if (tag instanceof VideoPart) {
                        continue;
                    } else if (tag instanceof Video) {
                        Video video = (Video) tag;
                        // Skips videos the manager does not report as startable, so each one is
                        // prepared at most once per pass. The default path is read again for each
                        // video.
                        if (!DownloadManager2.instance.isStartable(video)) {
                            continue;
                        }
                        VideoDownloadUtils.prepareVideoDownload(video, DownloadPathHelper.getDefaultDownloadPath(),mediaType);
                    }
                }
                // One status refresh after the whole pass, instead of one per video.
                worker.sendEmptyMessage(DOWNLOAD_STATUS);
                batchRunning = false;
            }
        });
    }

    private void pauseAll() {
        if (AppDownloader.isEmpty(items)) {
            return;
        }

        worker.post(new Runnable() {
            @Override
            public void run() {
                // Collects only the running videos and pauses them in one pauseDownloads call. The
                // call is skipped when none are running.
                ArrayList<DownloadInfo> downloadInfoCollection = new ArrayList<DownloadInfo>();
                for (int i = 0; i < items.size(); i++) {
                    Object tag = items.get(i);
                    if (tag instanceof Cware) {
                        continue;
                    } else if (tag instanceof VideoPart) {
                        continue;
                    } else if (tag instanceof Video) {
                        Video video = (Video) tag;
                        if (!DownloadManager2.instance.isRunning(video)) {
                            continue;
                        }

                        downloadInfoCollection.add(video);
                    }
                }

                if (!AppDownloader.isEmpty(downloadInfoCollection)) {
                    DownloadManager2.instance.pauseDownloads(downloadInfoCollection);
                }
                worker.sendEmptyMessage(DOWNLOAD_STATUS);
            }
        });
    }

    /**
     * Hides the start/pause-all button and shows the delete bar. updateEmptyState then recounts
     * videoCount for the selection logic.
     */
    private void enterEditMode() {
        editMode = true;
        adapter.setEditMode(true);
        deleteLayout.setVisibility(View.VISIBLE);
        tools.setVisibility(View.GONE);
        titleWidget.getRightButton().setText(R.string.cancel);
        updateEmptyState();
    }

    /**
     * Sets every row's flag to the new state, headers included. updateCheckedState then recomputes
     * allSelected from the counts, so the final icon follows the real selection.
     */
    private void toggleSelectAll() {
        if (allSelected) {
            allSelected = false;
            // 取消选中
            for (int i = 0; i < items.size(); i++) {
                Object tag = items.get(i);
                if (tag instanceof Cware) {
                    Cware cware = (Cware) tag;
                    cware.setChecked(false);
                } else if (tag instanceof VideoPart) {
                    VideoPart vp = (VideoPart) tag;
                    vp.setChecked(false);
                } else if (tag instanceof Video) {
                    Video video = (Video) tag;
                    video.setChecked(false);
                }
            }
            allButtonImg.setImageResource(R.drawable.list_btn_duoxuan_uns);
        } else {
            allSelected = true;
            //选中
            for (int i = 0; i < items.size(); i++) {
                Object tag = items.get(i);
                if (tag instanceof Cware) {
                    Cware cware = (Cware) tag;
                    cware.setChecked(true);
                } else if (tag instanceof VideoPart) {
                    VideoPart vp = (VideoPart) tag;
                    vp.setChecked(true);
                } else if (tag instanceof Video) {
                    Video video = (Video) tag;
                    video.setChecked(true);
                }
            }
            allButtonImg.setImageResource(R.drawable.list_btn_duoxuan_s);
        }
        updateCheckedState();
    }

    /**
     * Counts only Video rows, because headers are derived from their videos and deleting works on
     * videos.
     */
    private void updateCheckedState() {
        checkedCount = 0;
        for (int i = 0; i < items.size(); i++) {
            Object tag = items.get(i);

            if (tag instanceof Cware) {
                continue;
            } else if (tag instanceof VideoPart) {
                continue;
            } else if (tag instanceof Video) {
                Video video = (Video) tag;
                if (video.isChecked()) {
                    checkedCount++;
                }
            }

        }
        if (checkedCount > 0) {
            deleteButton.setText(String.format(
                    getString(R.string.download_delete_label), checkedCount));
        } else {
            deleteButton.setText(R.string.delete);
        }

        // The button shows selected exactly when the counts match. For example, with videoCount 3,
        // checking all three videos turns it on and unchecking any one turns it off.
        if (checkedCount==videoCount){
            allSelected = true;
            allButtonImg.setImageResource(R.drawable.list_btn_duoxuan_s);
        }else {
            allSelected = false;
            allButtonImg.setImageResource(R.drawable.list_btn_duoxuan_uns);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Batch delete guarded three ways: a delete is already queued, nothing is checked, or the list
     * is empty.
     */
    private void deleteSelected() {
        if (deleting) {
            return;
        }
        if (checkedCount == 0) {
            return;
        }

        if (AppDownloader.isEmpty(items)) {
            return;
        }

        deleting = true;


        final ProgressDialog pd = WidgetItem.createProgressDialog(this.activity, getString(R.string.download_batch_delete));
        // Not cancelable, so the dialog stays until the posted job closes it. A failure to show it
        // is logged and the delete still proceeds.
        pd.setCancelable(false);
        try {
            pd.show();// 调用show
        } catch (Exception e) {
            e.printStackTrace();
        }
        worker.post(new Runnable() {
            @Override
            public void run() {
                // Deletes the checked videos, then reloads from the records so the list matches
                // what remains. DATA_CHANGE then updates the delete label and the empty view.
                VideoDownloadUtils.removeCheckedVideos(items);
                checkedCount = 0;
                reloadItems();

                worker.sendEmptyMessage(DATA_CHANGE);
                try {
                    pd.cancel();// 退出进度条
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared only after the list is reloaded, so a second delete cannot start against
                // the old rows.
                deleting = false;
                allSelected = false;

            }
        });
    }

    /**
     * Receives download events posted with tag "1". Type 0 applies to the whole list. Every other
     * type needs request.file with a DownloadIndex and a matching Video in items, or it is logged
     * and dropped.
     */
    @Subscriber(tag = "1")
    public void onEventMainThread(DownloadRequest request) {

        if (null == request) {
            return;
        }

        DownloadIndex file = null;
        Video video = null;
        if (0 != request.type) {
            if (null == request.file || null == request.file.getDownloadIndex() || AppDownloader.isEmpty(items)) {
                Logger.log(TAG, "DownloadReceiver step1 cmd:" + request.type + " baseFile: " + file);
                return;
            }
            // Looks the video up by its DownloadIndex, so an event for a download not shown here
            // is ignored.
            video = VideoDownloadUtils.findVideoByIndex(items, request.file.getDownloadIndex());
            if (video == null) {
                Logger.log(TAG, "DownloadReceiver step2 cmd:" + request.type + " video: " + (video == null ? video : video.toString()));
                return;
            }
        }

        Logger.log(TAG, "DownloadReceiver cmd:" + request.type + " baseFile: "
                + (video == null ? video : video.toString()));


        switch (request.type) {
            case 0:
                markDownloadsPaused();
                break;
            case -1:
                // Types -1 and 4 both leave the row in status 4, which a later tap treats as
                // restartable.
                video.setDownloadStatus(4);
                worker.sendEmptyMessage(DATA_CHANGE);
                break;
            case 4:
                video.setDownloadStatus(4);
                worker.sendEmptyMessage(DATA_CHANGE);
                break;
            case 5:
                // 列表滑动时跳过刷新
                // A report made before the download was paused leaves it paused.
                if (!scrollIdle || request.file.getDownloadStatus() == 4) {
                    return;
                }

                // Progress is applied with status 2 and only that row set is redrawn. No counts
                // change, so DATA_CHANGE is not needed.
                VideoDownloadUtils.applyDownloadInfo(video, request.file, 2);
                adapter.notifyDataSetChanged();
                break;
            case 6:
                VideoDownloadUtils.applyDownloadInfo(video, request.file, 6);
                adapter.notifyDataSetChanged();
                break;
            case 8:
                // Marks the video with status 1, so the reload drops it from the list. videoCount
                // is decremented so the DATA_CHANGE selection check uses the reduced count before
                // updateEmptyState recounts it.
                VideoDownloadUtils.applyDownloadInfo(video, request.file, 1);
                reloadItems();
                videoCount--;
                worker.sendEmptyMessage(DATA_CHANGE);
                break;
            default:
                break;
        }

    }


    /**
     * Sets every Video whose status is above 1 to 4. Rows in status 0 or 1 are left unchanged, so
     * a status-1 row is not turned back into a paused one.
     */
    private void markDownloadsPaused() {
        if (AppDownloader.isEmpty(items)) {
            return;
        }
        for (int i = 0; i< items.size(); i++){
            Object tag = items.get(i);
            if (tag instanceof Cware) {
                continue;
            } else if (tag instanceof VideoPart) {
                continue;
            } else if (tag instanceof Video) {
                Video video = (Video) tag;
                if (video.getDownloadStatus()>1){
                    video.setDownloadStatus(4);
                }
            }
        }
        // DATA_CHANGE redraws the rows and resets the start/pause-all label from the new statuses.
        worker.sendEmptyMessage(DATA_CHANGE);
    }


    @Override
    protected void release() {
        // Cancels requests queued under this activity's TAG so they do not complete after it is
        // released.
        BaseApplication.getInstance().cancelPendingRequests(TAG);
    }


    /**
     * Called after a single or batch start has been handed off, so the flag is true only while a
     * start-all is waiting on the permission dialog.
     */
    private void resetDownloadAll() {
        downloadAll = false;
    }

}
