/*
 * Shows the replay catalogue for one Cware and starts playback of the replay the user picks. Each
 * time the screen resumes, the chapter groups (VideoPart with their Video children) are loaded
 * from the local database when offline, or through CoursePlayerController when online. They are
 * shown in an expandable RecyclerView, and click callbacks are bound only after that. A tap first
 * goes through a new-content check, which may show a one-button notice. The chosen Video is then
 * played from its download, opened in the course-ware screen, or resolved through an online
 * replay-info request that is dispatched by platform code. The videoParts field is shared by the
 * catalogue, the click handlers, startPlayback and the download button, and playback details are
 * handed on through the RePlayStudyRecordInfo and RePlayRecordDataInfo singletons.
 */
package com.pritaren.postgraduate.newliving.activity.replay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.log.Logger;
import com.obdera.dllogin.dialog.CommonDialog;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlplayer.util.DisposableUtil;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.PlayRecordKeyItem;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.widget.LoadingDialog2;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.course.ui.ReDownloadVideoActivity;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController;
import com.pritaren.postgraduate.hlsplayer.controller.RetryListener;
import com.pritaren.postgraduate.hlsplayer.database.CourseVideoDao;
import com.pritaren.postgraduate.hlsplayer.entity.GetVideoLastPlayListBean;
import com.pritaren.postgraduate.hlsplayer.helper.CourseWareLauncher;
import com.pritaren.postgraduate.home.widget.SupplementaryDialog;
import com.pritaren.postgraduate.livemodule.api.LiveReplayApi;
import com.pritaren.postgraduate.newliving.adapter.NewLiveRePlayCatalogRecyclerViewAdapter;
import com.pritaren.postgraduate.newliving.listener.ReplayCatalogListener;
import com.pritaren.postgraduate.newliving.callback.ReplaySectionCallback;
import com.pritaren.postgraduate.newliving.listener.SupplementaryClickListener;
import com.pritaren.postgraduate.newliving.entity.RePlayInfo;
import com.pritaren.postgraduate.newliving.entity.RePlayRecordDataInfo;
import com.pritaren.postgraduate.newliving.entity.RePlayStudyRecordInfo;
import com.pritaren.postgraduate.newliving.livelaunch.LiveProgressLoader;
import com.pritaren.postgraduate.newliving.livelaunch.LiveStatusReporter;
import com.pritaren.postgraduate.newliving.livelaunch.ReplayEntryLauncher;
import com.pritaren.postgraduate.newliving.livelaunch.VideoPlayLauncher;
import com.pritaren.postgraduate.newliving.parser.LiveClassParser;
import com.pritaren.postgraduate.newplayer.CwareApiService;
import com.pritaren.postgraduate.newplayer.entity.ContentInformBean;
import com.pritaren.postgraduate.newplayer.entity.ContentInformSubmitBean;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * description：回放 - 目录
 */
public class RePlayChapterActivity<S> extends BaseModelFragmentActivity {
    /**
     * Passed as the page argument to both the offline database query and the online chapter load.
     * It is never assigned in this class, so it stays 0 unless other code sets it.
     */
    public int pageIndex;
    /**
     * Read from the "cware" intent extra in preInit. It supplies the IDs for every query and
     * launcher call, and loadReplayData finishes the activity when it is null.
     */
    private Cware cware;
    private String logTag;
    /**
     * Built lazily on the first notice and then reused; showUpdateTips replaces its content and
     * button listener on every call.
     */
    private CommonDialog tipsDialog;
    /**
     * The chapter groups now on screen. Adapter callbacks give group and child positions into this
     * list, and the download button passes it on. It is replaced on each load.
     */
    private ArrayList<VideoPart> videoParts;

    /**
     * The expandable manager turns flat RecyclerView positions into group and child positions for
     * the catalogue adapter.
     */
    private RecyclerViewExpandableItemManager expandableManager;
    private RecyclerView.Adapter wrappedAdapter;
    private LoadingDialog2 loadingDialog;
    private NewLiveRePlayCatalogRecyclerViewAdapter catalogAdapter;

    /**
     * Section picker shown by playVideo. A new instance is made for each query, and onDestroy
     * dismisses whichever one is held last.
     */
    private SupplementaryDialog popupDialog;
    /**
     * Used only to refresh the catalogue's progress after an online load; playVideo creates its
     * own separate instance for section queries.
     */
    private LiveProgressLoader replayPresenter;

    /**
     * Reports status true before starting the screen. The Cware travels as a serializable extra
     * under the "cware" key, which preInit reads back.
     */
    public static void launch(Context context, Cware cware) {
        LiveStatusReporter.reportStatus(true, null);
        Intent intent = new Intent(context, RePlayChapterActivity.class);
        intent.putExtra("cware", cware);
        context.startActivity(intent);
    }

    @Override
    protected void preInit() {
        // The layout must be set before initViews looks up the RecyclerView. The controller is
        // initialised with this intent before any chapter load uses it.
        setContentView(R.layout.activity_re_play_chapter);
        cware = (Cware) getIntent().getSerializableExtra("cware");
        CoursePlayerController.getInstance().init(getIntent(), this, 0);
        logTag = getClass().getSimpleName();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initParams() {
        // Created here so that later callbacks find them non-null; checkNewContent shows and
        // dismisses loadingDialog.
        replayPresenter = new LiveProgressLoader();
        //进度条
        loadingDialog = new LoadingDialog2(this);
    }

    @Override
    protected void initViews() {
        titleWidget.getTitleView().setText("回放目录");
        // The right-hand button opens the download screen (wired in initWidgets); loads hide it
        // when there is nothing to show.
        titleWidget.getRightButton().setVisibility(View.VISIBLE);
        titleWidget.getRightButton().setText("下载");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.replay_catalog_recyclerView);

        catalogAdapter = new NewLiveRePlayCatalogRecyclerViewAdapter();
        // 初始化 RecyclerView
        expandableManager = new RecyclerViewExpandableItemManager(null);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The RecyclerView must get this wrapped adapter, not catalogAdapter itself, and the
        // manager is attached after setAdapter so it can track expansion.
        wrappedAdapter = expandableManager.createWrappedAdapter(catalogAdapter);

        // 设置 Adapter
        recyclerView.setAdapter(wrappedAdapter);
        // 关联 RecyclerView 和 ExpandableItemManager
        expandableManager.attachRecyclerView(recyclerView);
    }

    /**
     * Runs from onResume and from the header retry button, so the catalogue reloads every time the
     * screen comes back to the foreground. With no network it shows only cached rows; with a
     * network it defers to loadVideoParts.
     */
    private void loadReplayData() {
        try {
            if (cware == null) {
                AppSync.showToast((Context) RePlayChapterActivity.this,
                        (CharSequence) getString(R.string.goto_replay_chapter_hiht));
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Offline path. For example, with no network and no cached rows, the header shows "请连接网络"
        // with retry visible and the download button hidden; with cached rows the catalogue is
        // filled and stops there, without a progress refresh or record sync.
        boolean hasNet = AppCrash.isNetworkAvailable(this);
        if (!hasNet) {
            videoParts = CourseVideoDao.selectVideoParts(
                    cware.getCwID(), cware.getCwareID(), false, pageIndex);
            // 无网：若有缓存数据可以显示
            if (videoParts == null || videoParts.size() == 0) {
                showMessage("请连接网络", true);
                titleWidget.getRightButton().setVisibility(View.GONE);
                return;
            } else {
                // 有缓存数据可以显示
                catalogAdapter.setVideoParts(videoParts);
                // All groups are expanded so every video row is visible at once; callbacks are
                // bound only after the list is set, because they index into videoParts.
                expandableManager.expandAll();
                titleWidget.getRightButton().setVisibility(View.VISIBLE);
                bindCatalogCallbacks();
                return;
            }
        }
        // The footer shown here stays visible until the chapter load's empty case or the
        // play-record sync hides it.
        if (footerWidget != null) {
            footerWidget.show();
        }
        // 同步 Cware 全部章节
        loadVideoParts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadReplayData();
    }

    /**
     * 绑定目录回调
     */
    private void bindCatalogCallbacks() {
        // Called after every successful load and replaces the previous listener. Both callbacks
        // pass through checkNewContent before any playback starts.
        catalogAdapter.setListener(new ReplayCatalogListener() {
            @Override
            public void onChildClick(int groupPosition, int childPosition) {
                // The positions are checked against the current videoParts and its video list, so
                // a stale or out-of-range index returns quietly instead of throwing.
                if (!ListUtil.isValidIndex(videoParts, groupPosition)) {
                    return;
                }
                List<Video> videoList = videoParts.get(groupPosition).getVideoList();
                if (!ListUtil.isValidIndex(videoList, childPosition)) {
                    return;
                }
                // Cware Video 新内容检查与弹窗
                checkNewContent(videoList.get(childPosition), new PlayCallback() {
                    @Override
                    public void onSuccess() {
                        startPlayback(groupPosition, childPosition, null);
                    }
                });
            }

            @Override
            public void onVideoSelected(int groupPosition, int childPosition, final Video video) {
                if (video == null) {
                    AppSync.showToast((Context) RePlayChapterActivity.this,
                            (CharSequence) getString(R.string.replay_required_parameter_missing_hint));
                    return;
                }
                // Video 新内容检查与弹窗
                checkNewContent(video, new PlayCallback() {
                    @Override
                    public void onSuccess() {
                        playVideo(groupPosition, childPosition, video);
                    }
                });
            }
        });
    }

    /**
     * 查询回放分段，有分段时弹出选择框后播放
     */
    private void playVideo(final int groupPosition, final int childPosition, Video selectedVideo) {
        // Queries the replay sections for the video. A non-empty result opens a picker whose
        // choice is passed to startPlayback; a null or empty result is handled like an error, with
        // a retry-later toast.
        if (selectedVideo == null) {
            return;
        }
        LiveStatusReporter.reportStatus(true, null);

        // This local instance shadows the field, so section queries never touch the presenter that
        // refreshes progress.
        LiveProgressLoader replayPresenter = new LiveProgressLoader();
        replayPresenter.queryReplaySections(selectedVideo.getCwareID(), selectedVideo.getVideoID(),
                new ReplaySectionCallback() {
                    @Override
                    public void onSectionsLoaded(String[] items) {
                        if (items != null && items.length > 0) {
                            try {
                                // The callback may arrive after the activity is gone, so no dialog
                                // is shown on an invalid context.
                                if (DialogUtil2.isContextInvalid((Context) RePlayChapterActivity.this.context)) {
                                    return;
                                }
                                // The reference is replaced on each query; only the newest picker
                                // is dismissed when a section is chosen or the activity is
                                // destroyed.
                                popupDialog = null;
                                popupDialog = new SupplementaryDialog(RePlayChapterActivity.this);
                                popupDialog.show();
                                popupDialog.setItems(items, new SupplementaryClickListener() {
                                    @Override
                                    public void onItemSelected(String selectItem) {
                                        if (popupDialog != null) {
                                            popupDialog.dismiss();
                                        }
                                        startPlayback(groupPosition, childPosition, selectItem);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            onSectionsError();
                        }
                    }

                    @Override
                    public void onSectionsError() {
                        AppSync.showToast((Context) RePlayChapterActivity.this,
                                (CharSequence) getString(R.string.replay_after_again));
                    }
                });

    }

    /**
     * Looks the Video up again from videoParts by group and child position instead of using the
     * tapped object, so the download status and back type come from the catalogue list. The
     * loading dialog shown first is closed in the local branch here and in every branch of
     * requestPlayInfo.
     */
    private void startPlayback(int groupPosition, int childPosition, String selectItem) {
        DialogUtil2.showLoading((Context) this);
        // 使用Cware全部的videoParts判断downStatus
        Video currentVideo = videoParts.get(groupPosition).getVideoList().get(childPosition);
        // 存cware，video 对象
        Video video = new Video();
        video.setVideoID(currentVideo.getVideoID());
        video.setvID(currentVideo.getvID());
        video.setVideoName(currentVideo.getVideoName());
        video.setShow(currentVideo.isShow());
        RePlayStudyRecordInfo.getInstence().setCware(cware);
        RePlayStudyRecordInfo.getInstence().setVideo(video);
        RePlayRecordDataInfo.getInstances().setVideoID(videoParts.get(groupPosition).getVideoList().get(childPosition).getVideoID());
        if (cware != null) {
            RePlayRecordDataInfo.getInstances().setCwareID(cware.getCwareID());
        }
        // 设置视频速度
        RePlayRecordDataInfo.getInstances().setSpeed(1.0f);
        // Download status 1 means a local file. Back type "1" goes to the local player with the
        // chosen section. Any other value opens the course-ware screen at this video ID, with an
        // empty string and true as the fixed trailing arguments.
        if (currentVideo.getDownloadStatus() == 1) {// 是本地视频
            if (TextUtils.equals(currentVideo.getBackType(), "1")) {//判断是否是新回放
                VideoPlayLauncher.playLocalVideo(this, currentVideo, selectItem);
            } else {
                CourseWareLauncher.startCourseWareAtPosition(this,
                        cware.getCwID(), cware.getCwareID(), cware.getCwareName(), cware.getBoardid(),
                        cware.getCwareUrl(), cware.getMobileTitle(), cware.getCwareImg(),
                        cware.getEduSubjectID(), cware.getEduSubjectName(), cware.getSiteCourseid(),
                        "", currentVideo.getVideoID(), true);
            }
            DialogUtil2.dismissLoading();
        } else {//不是本地视频（联网在线视频）
            requestPlayInfo(currentVideo, selectItem);
        }
    }

    /**
     * 获取在线点播/回放信息
     */
    private void requestPlayInfo(final Video video, final String selectItem) {
        // Without a network the loading dialog is closed and a toast is shown, so startPlayback
        // never leaves it open.
        if (!AppCrash.isNetworkAvailable(this)) {
            DialogUtil2.dismissLoading();
            DialogUtil2.showToast(this, "请连接网络");
            return;
        }
        // Only back type "1" needs the replay-info request; other videos open the online
        // course-ware screen directly.
        if (TextUtils.equals(video.getBackType(), "1")) {//判断是否是新回放
            LiveReplayApi api = new LiveReplayApi();
            api.requestReplayInfo(video.getCwareID(), video.getvID(), video.getVideoID(), new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(String s) {
                    handleResult(s);
                }

                @Override
                public void onError(Throwable e) {
                    DialogUtil2.dismissLoading();
                    //回放
                    Logger.logInfo(logTag, e.getMessage());
                }

                @Override
                public void onComplete() {
                }

                public void handleResult(String jsonString) {
                    //回放
                    Logger.logInfo(logTag, jsonString);
                    // The loading dialog is closed right after parsing, so the empty-list toast
                    // and the launch path both leave it closed.
                    List<RePlayInfo> list = LiveClassParser.parseRePlayResult(jsonString);
                    DialogUtil2.dismissLoading();
                    if (ListUtil.isEmpty(list)) {
                        ToastUtils.showToastRes(RePlayChapterActivity.this, R.string.request_failed);
                        return;
                    }
                    //解析并启动播放器
                    handleReplayInfo(list, selectItem);
                }
            });
        } else {
            DialogUtil2.dismissLoading();
            CourseWareLauncher.startCourseWareAtPosition(this,
                    cware.getCwID(), cware.getCwareID(), cware.getCwareName(), cware.getBoardid(),
                    cware.getCwareUrl(), cware.getMobileTitle(), cware.getCwareImg(),
                    cware.getEduSubjectID(), cware.getEduSubjectName(), cware.getSiteCourseid(),
                    "", video.getVideoID(), true);
        }
    }

    /**
     * 处理回放信息
     */
    private void handleReplayInfo(List<RePlayInfo> list, String selectItem) {
        // The checks run in order: a non-empty list, a non-null first entry, code equal to 1
        // (otherwise the server's msg is shown), then a room. Only the first entry is used.
        if (list == null || list.size() == 0) {
            AppSync.showToastRes(this, R.string.live_replay_no_info);
            return;
        }
        RePlayInfo replayInfo = list.get(0);
        if (replayInfo == null) {
            AppSync.showToastRes(this, R.string.live_replay_no_class_info);
            return;
        }

        if (replayInfo.getCode() != 1) {
            DialogUtil2.showToast(RePlayChapterActivity.this, replayInfo.getMsg());
            return;
        }

        RePlayInfo.RoomBean roomInfo = replayInfo.getRoom();
        if (roomInfo == null) {
            AppSync.showToastRes(this, R.string.live_replay_no_room_info);
            return;
        }
        // Stays an empty string when the server returns no last time point; otherwise the player
        // resumes from that point.
        String startPlayTimePoint = "";
        if (!TextUtils.isEmpty(replayInfo.getLastTimePoint())) {
            startPlayTimePoint = replayInfo.getLastTimePoint();
        }
        // "cc" and "liveplus" both go to the same launcher call. Any other platform code gives a
        // not-supported toast and a warning log that includes the code.
        if ("cc".equals(roomInfo.getPlatformCode())) {
            ReplayEntryLauncher.startReplay(this, roomInfo, selectItem, startPlayTimePoint);
        } else if ("liveplus".equals(roomInfo.getPlatformCode())) {
            ReplayEntryLauncher.startReplay(this, roomInfo, selectItem, startPlayTimePoint);
        } else {
            AppSync.showToastRes(this, R.string.live_replay_not_support);
            Logger.logWarn("判断录播平台类型", "录播平台类型为：" + roomInfo.getPlatformCode());
        }
    }

    @Override
    protected void initWidgets() {
        // Back finishes the screen, and header retry reruns loadReplayData. The download button
        // passes the Cware and the current videoParts list to ReDownloadVideoActivity.
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerWidget.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadReplayData();
            }
        });
        titleWidget.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RePlayChapterActivity.this, ReDownloadVideoActivity.class);
                intent.putExtra("cware", cware);
                intent.putExtra("videoParts", videoParts);
                startActivity(intent);
            }
        });
    }

    /**
     * 从接口加载 {@link Cware} 下的 {@link VideoPart} 和 {@link Video}
     */
    private void loadVideoParts() {
        // The RetryListener's onRetry acts as the completion callback. The result is read back
        // from the controller's getVideoParts and cast to ArrayList, and the download button is
        // hidden first and shown again only when data arrives.
        CoursePlayerController.getInstance()
                .loadChapterList(cware.getCwID(), cware.getCwareID(), false, pageIndex, new RetryListener() {
                    @Override
                    public void onRetry() {
                        titleWidget.getRightButton().setVisibility(View.GONE);
                        // The load may finish after the activity has closed; it returns with the
                        // button left hidden.
                        if (DialogUtil2.isContextInvalid((Context) RePlayChapterActivity.this)) {
                            return;
                        }
                        videoParts = (ArrayList<VideoPart>) CoursePlayerController.getInstance().getVideoParts();
                        if (ListUtil.isEmpty(videoParts)) {
                            // An empty result shows the header message with retry hidden (false)
                            // and hides the footer; syncPlayRecords is not called in this case.
                            showMessage(getString(R.string.continue_no_data), false);
                            footerWidget.hide();
                            return;
                        } else {
                            catalogAdapter.setVideoParts(videoParts);
                            expandableManager.expandAll();
                            titleWidget.getRightButton().setVisibility(View.VISIBLE);
                            bindCatalogCallbacks();
                            // Refreshes the adapter's progress for this Cware from the freshly
                            // loaded parts.
                            if (replayPresenter != null) {
                                replayPresenter.refreshVideoProgress(cware.getCwareID(), videoParts, catalogAdapter);
                            }
                        }
                        // 拉取播放进度
                        syncPlayRecords();
                    }
                });
    }

    /**
     * 同步 {@link Cware} 下的 {@link Video} 进度
     */
    private void syncPlayRecords() {
        // Fetches the last-played list for this Cware and the current uid. Success and error both
        // hide the footer and header. A usable result is converted to PlayRecordKeyItem entries
        // and saved through StudyRecordDbManager; the adapter is not touched here.
        CwareApiService.getInstance().requestLastPlayList(
                cware.getCwareID(), AppState.getUid(), new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String result) {
                        handleResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError(logTag, e.getMessage());
                        footerWidget.hide();
                        headerWidget.hide();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(String json) {
                        try {
                            footerWidget.hide();
                            headerWidget.hide();
                            if (!TextUtils.isEmpty(json)) {
                                GetVideoLastPlayListBean lastPlayListBean =
                                        JsonParser2.getInstance().fromJson(GetVideoLastPlayListBean.class, json);
                                // A null parse, a failed flag or an empty result ends quietly,
                                // with nothing saved.
                                if (lastPlayListBean == null
                                        || !lastPlayListBean.isSuccess()
                                        || AppDownloader.isEmpty(lastPlayListBean.getResult())) {
                                    return;
                                }
                                List<GetVideoLastPlayListBean.ResultBean> fileList = lastPlayListBean.getResult();
                                // 两个对象转换
                                List<PlayRecordKeyItem> repairRecords = CoursePlayerController.getInstance().convertToPlayRecords(fileList);
                                // 保存和 Cware 关联的 Video 列表进度数据
                                StudyRecordDbManager.getInstance().savePlayRecords(repairRecords);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * 显示提示信息
     */
    private void showMessage(String message, boolean isHidePlay) {
        // The second argument sets whether retry is visible: the offline case passes true so the
        // user can retry, and the empty-data case passes false.
        footerWidget.hide();
        headerWidget.show();
        headerWidget.setErrorText(message);
        headerWidget.setRetryVisible(isHidePlay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a picker that is still showing is dismissed; the reference is then dropped.
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
        popupDialog = null;
    }

    /**
     * A one-method continuation that the new-content check calls when playback may go ahead.
     */
    interface PlayCallback {
        void onSuccess();
    }

    /**
     * Cware Video 新内容检查
     */
    private void checkNewContent(final Video checkVideo, final PlayCallback callback) {
        if (checkVideo == null) {
            return;
        }

        // 本地更新时间标记是有效的，并且更新时间和标记相同，说明已经提示过用户
        boolean isNeedUpdateTime = !(!TextUtils.isEmpty(checkVideo.getTipsTime()) &&
                checkVideo.getModTime().equalsIgnoreCase(checkVideo.getTipsTime()
                        .substring(1)));

        // 不是新视频或已提示过时直接继续
        if (!"Y".equalsIgnoreCase(checkVideo.getIsNew()) || !isNeedUpdateTime) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        CwareApiService.getInstance().requestContentInform(
                cware.getCwareID(), checkVideo.getVideoID())
                .subscribe(new Observer<String>() {
                    // Holds this subscription so that the error, parse-failure and complete paths
                    // can dispose it.
                    Disposable mDisposable = null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableUtil.disposeQuietly(mDisposable);
                        mDisposable = d;
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    private void handleResult(String json) {
                        try {
                            ContentInformBean bean = JsonParser2.getInstance()
                                    .fromJson(ContentInformBean.class, json);
                            // A null bean or result means there is no notice, so playback goes
                            // ahead.
                            if (bean == null || bean.getResult() == null) {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                return;
                            }
                            // 是否需要弹窗提示
                            if ("1".equalsIgnoreCase(bean.getResult().getIsPopout())) {
                                String content = bean.getResult().getNotification()
                                        + (checkVideo.getDownloadStatus() == 1 ?
                                        ("\n" + bean.getResult().getTopicContent()) : "");
                                showUpdateTips(checkVideo, content, callback);
                            } else {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure still continues playback, and it also closes the
                            // loading dialog and disposes the subscription.
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            DisposableUtil.disposeQuietly(mDisposable);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        DisposableUtil.disposeQuietly(mDisposable);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // On the normal path the loading dialog is closed here, after handleResult
                        // may already have opened the notice.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        DisposableUtil.disposeQuietly(mDisposable);
                    }
                });
    }

    /**
     * 视频弹窗提示
     */
    private void showUpdateTips(final Video video, String tips, final PlayCallback callback) {
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        if (tipsDialog == null) {
            tipsDialog = new CommonDialog(logTag, getSupportFragmentManager());
            tipsDialog.setOnlyOneMode();
            tipsDialog.setTitle(ResourceUtils.getString(R.string.update_tips_title));
            tipsDialog.setOnlyOneText(getString(R.string.replay_sure));
            tipsDialog.setTitleAndCloseVisible(true, false);
            tipsDialog.show();
        }
        // The content and listener are replaced on each call so the button acts on the current
        // video and callback.
        tipsDialog.setContent(tips);
        tipsDialog.setOnlyOneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the dialog and starts playback first. It then writes "1" +
                // modTime into the in-memory Video so a repeat check in this session passes, and
                // reports the read to the server in the background.
                tipsDialog.dismissDialog();
                if (callback != null) {
                    callback.onSuccess();
                }
                // 确定已阅读并异步通知服务器
                video.setTipsTime("1" + video.getModTime());
                CwareApiService.getInstance().addContentInform(video.getCwareID(), video.getVideoID())
                        .subscribe(new Observer<String>() {
                            private Disposable disposable;

                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(String s) {
                                handleResult(s);
                            }

                            private void handleResult(String json) {
                                try {
                                    ContentInformSubmitBean bean = JsonParser2.getInstance()
                                            .fromJson(ContentInformSubmitBean.class, json);
                                    if (bean == null || bean.getResult() == null) {
                                        return;
                                    }
                                    // A msg of "1" or "0" stores the flag "1" for this video; any
                                    // other msg, a parse failure or a network error stores "0". A
                                    // null bean or result stores nothing.
                                    if ("1".equalsIgnoreCase(bean.getResult().getMsg())
                                            || "0".equalsIgnoreCase(bean.getResult().getMsg())) {
                                        CourseVideoDao.updateTipsTime(
                                                "1", video.getCwID(), video.getVideoID());
                                    } else {
                                        CourseVideoDao.updateTipsTime(
                                                "0", video.getCwID(), video.getVideoID());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CourseVideoDao.updateTipsTime("0", video.getCwID(), video.getVideoID());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                CourseVideoDao.updateTipsTime("0", video.getCwID(), video.getVideoID());
                                DisposableUtil.disposeQuietly(disposable);
                            }

                            @Override
                            public void onComplete() {
                                DisposableUtil.disposeQuietly(disposable);
                            }
                        });
            }
        });
        // Shows the dialog for every notice, whether it was just built or reused.
        tipsDialog.showDialog();
    }
}
