/*
 * Shows a course's videos as an expandable chapter list beside the player and keeps that list, the
 * shared play list and the host activity's playing video in step. loadChapters picks a data source
 * from freeVideo and AppState, then showChapters publishes the parts to PlayerDataHolder and the
 * adapter. On a first load, resolveCurrentVideo finds the video named by the arguments, scrolls to
 * its group and hands it to CourseWareActivity. Clicks go through selectVideo, which plays the
 * video or shows a purchase or login prompt. EventBus handlers, registered in onCreateView and
 * unregistered in onDestroy, apply download results, source switches, player creation and chapter
 * refreshes to the same videoParts and currentVideo.
 */
package com.pritaren.postgraduate.hlsplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.log.Logger;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.BaseModelFragment;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.adapter.PlayerChapterAdapter;
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController;
import com.pritaren.postgraduate.hlsplayer.controller.RetryListener;
import com.pritaren.postgraduate.hlsplayer.controller.VideoClickListener;
import com.pritaren.postgraduate.hlsplayer.database.CourseVideoDao;
import com.pritaren.postgraduate.hlsplayer.database.LastPositionFreeDao;
import com.pritaren.postgraduate.hlsplayer.database.VideoChapterDao;
import com.pritaren.postgraduate.hlsplayer.helper.CourseIndexFinder;
import com.pritaren.postgraduate.hlsplayer.helper.LoginPrompt;
import com.pritaren.postgraduate.login.logout.LogoutHelper;
import com.pritaren.postgraduate.newplayer.PlayerItemHelper;
import com.pritaren.postgraduate.newplayer.video.CourseWareActivity;
import com.pritaren.postgraduate.newplayer.video.PlayerDataHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PlayerChapterFragment extends BaseModelFragment {
    protected        Activity                           activity;
    /**
     * Stays null until loadChapters runs and is set back to null in onDestroy; the event handlers
     * return early while it is null.
     */
    protected        List<VideoPart>                    videoParts = null;
    /**
     * The video the list marks as played and passes to the activity; locateCurrentVideo,
     * selectVideo and refreshChapterVideo set it.
     */
    protected        Video currentVideo;
    /**
     * The previously current video, whose resume position refreshLastVideo reloads when a player
     * is created.
     */
    protected        Video lastVideo;
    protected        RecyclerView                       recyclerView;
    protected        PlayerChapterAdapter               chapterAdapter;
    protected        RecyclerViewExpandableItemManager   expandableItemManager;
    /**
     * The adapter the RecyclerView actually holds; it maps flat positions onto chapterAdapter's
     * groups and children.
     */
    protected        RecyclerView.Adapter               wrappedAdapter;
    /**
     * Picks the free chapter source in loadChapters and the trial load on retry; initViews sets it
     * and the set_video_type event changes it.
     */
    protected boolean freeVideo = false;
    private   String videoId;
    private String cwareId;
    private   String title;
    private   LoginPrompt tipHelper;

    /**
     * Handed to the adapter so that item clicks reach onVideoClick.
     */
    protected VideoClickListener<Video> videoClickListener = new VideoClickListener<Video>() {
        @Override
        public void onVideoClick(Video video) {
            PlayerChapterFragment.this.onVideoClick(video);
        }
    };

    @Override
    public BaseTitleBarView createTitleBar() {
        return buildTitleBar();
    }

    private void onVideoClick(Video video) {
        // Null clicks are ignored; otherwise the video is selected first and then its name is
        // passed on with the fragment's title argument.
        if (video == null) return;

        selectVideo(video);
        updateTitle(video.getVideoName(), title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys match those written by newInstance; a key that is missing from a non-null
        // bundle reads as "".
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title", "");
            videoId = bundle.getString("videoID", "");
            cwareId = bundle.getString("cwareID", "");
        }
    }

    public static PlayerChapterFragment newInstance(String title, String videoId, String cwareID) {
        PlayerChapterFragment fragment = new PlayerChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("videoID", videoId);
        bundle.putString("cwareID", cwareID);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Applies a finished download to the matching video in the list. Only the first video with the
     * same ID is updated, null entries are skipped, and the method returns without changes when
     * that video has no PlayerItem.
     */
    @Subscriber(tag = "eventbus_download_complete")
    public void updateDownloadStatus(Video video) {
        if (null == video) return;
        if (TextUtils.isEmpty(video.getVideoID())) return;
        if (videoParts == null) return;
        // 更新缓存列表
        // 更新界面上课件的状态
        for (int i = 0; i < videoParts.size(); i++) {
            List<Video> videoList = videoParts.get(i).getVideoList();
            for (int j = 0; j < videoList.size(); j++) {
                Video newVideo = videoList.get(j);
                if (newVideo == null) {
                    continue;
                }
                if (video.getVideoID().equals(newVideo.getVideoID())) {
                    if (newVideo.getPlayerItem() == null) return;
                    newVideo.setPercent(video.getPercent());
                    newVideo.setDownloadSize(video.getFileSize());
                    newVideo.setFileSize(video.getFileSize());
                    newVideo.setDownloadStatus(video.getDownloadStatus());
                    newVideo.setDownloadPath(video.getDownloadPath());
                    newVideo.setDefinitionType(video.getDefinitionType());
                    newVideo.setProxy(video.isProxy());
                    String currentUserId = AppState.getUid();
                    // The cware URL is copied from the old PlayerItem onto the video before the
                    // rebuild, which builds the new item from the video, the current uid and the
                    // old subject id and key.
                    newVideo.setCwareUrl(newVideo.getPlayerItem().getCwareUrl());
                    PlayerItem playerItem = PlayerItemHelper.buildPlayerItemFromVideo(newVideo.getPlayerItem().getEduSubjectId(),
                            currentUserId, newVideo, newVideo.getPlayerItem().getKey());
                    newVideo.setPlayerItem(playerItem);
                    // Notifies the wrapped adapter, the one attached to the RecyclerView, and
                    // stops at the first match.
                    wrappedAdapter.notifyDataSetChanged();
                    return;
                }

            }
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.hls_chapter_fragment);
        // Events posted before this registration are not received by the fragment.
        EventBus.getDefault().register(this);
        initViews();
    }

    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.player_list_recycler);
        // The order matters: showChapters uses chapterAdapter, selectVideo uses tipHelper, and
        // loadChapters reads freeVideo, so all three are set before the first load.
        initRecyclerView();
        tipHelper = new LoginPrompt(getContext(), tipCallback);
        showLoadingView();
        freeVideo = !AppState.isFirstLaunch();
        mErrorView.setRetryListener(this::onErrorRetry);
        loadChapters(true);

    }

    /**
     * The error view's retry asks the controller for trial or online chapters; refreshListener
     * then reloads the list as a first load.
     */
    private void onErrorRetry(View view) {
        if (freeVideo) {
            CoursePlayerController.getInstance().loadTrialChapters(refreshListener);
        } else {
            CoursePlayerController.getInstance().loadOnlineChapters(refreshListener);
        }
    }

    protected void initRecyclerView() {
        // Created with no saved state, so every group starts in the manager's default expansion
        // state.
        expandableItemManager = new RecyclerViewExpandableItemManager(null);
        chapterAdapter = new PlayerChapterAdapter(videoClickListener);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(getActivity()));
        // Turning off change animations stops the frequent notifyDataSetChanged calls, such as
        // those after a download, from cross-fading rows.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        wrappedAdapter = expandableItemManager.createWrappedAdapter(chapterAdapter);
        recyclerView.setAdapter(wrappedAdapter);

        expandableItemManager.attachRecyclerView(recyclerView);
    }

    public void resolveCurrentVideo() {
        // When no video ID came in the arguments, the ID of the video the controller is playing is
        // used instead. A null becomes "" and the ID is trimmed, so " 42 " becomes "42" and equals
        // never runs on null.
        if (TextUtils.isEmpty(videoId) && CoursePlayerController.getInstance().getPlayingVideo() != null) {
            videoId = CoursePlayerController.getInstance().getPlayingVideo().getVideoID();
        }
        videoId = TextUtils.isEmpty(videoId) ? "" : videoId;
        videoId = StringUtils.trim(videoId);
        locateCurrentVideo();

    }

    /**
     * Scans the parts in order and takes the first video matching both cwareId and videoId,
     * marking it played. If nothing matches, currentVideo keeps its earlier value; on a first load
     * that is null, so syncChapterPosition shows the video_error toast and startPlayer hands null
     * to the activity.
     */
    private void locateCurrentVideo() {
        if (ListUtil.isEmpty(videoParts)) {
            return;
        }
        boolean exists = false;
        for (VideoPart item : videoParts) {
            if (item.getVideoList() == null || item.getVideoList().size() <= 0) {
                continue;
            }
            for (Video video : item.getVideoList()) {
                if (cwareId.equals(video.getCwareID()) && videoId.equals(video.getVideoID())) {
                    exists = true;
                    video.setHasPlay(true);
                    currentVideo = video;
                    break;
                }
            }
            if (exists) {
                break;
            }
        }
        syncChapterPosition(currentVideo);
        startPlayer(currentVideo);
    }

    /**
     * Reloads as a first load, so the current video is located and started again after a retry.
     */
    private final RetryListener refreshListener = new RetryListener() {
        @Override
        public void onRetry() {
            loadChapters(true);

        }
    };

    /**
     * Three sources are used: downloaded or course parts from CourseVideoDao when freeVideo is
     * false and AppState.isFirstLaunch() holds, cached chapter parts otherwise, and free chapter
     * parts when freeVideo is true. With no cware the method returns and the loading view stays
     * visible.
     */
    public void loadChapters(boolean isFirstLoad) {
        showLoadingView();
        final Cware cware = CoursePlayerController.getInstance().getCware();
        if (cware == null) return;
        if (videoParts != null) {
            videoParts.clear();
        }
        if (!freeVideo) {
            if (AppState.isFirstLaunch()) {
                boolean isDownload = CoursePlayerController.getInstance().isDownload;

                videoParts = CourseVideoDao.selectVideoParts(cware.getCwID(), cware.getCwareID(), isDownload, 0);
                showChapters(videoParts, isFirstLoad);
            } else {
                videoParts = VideoChapterDao.getChapterParts(cware.getCwID(), false);
                if (videoParts == null || videoParts.size() == 0) {
                    // Nothing is cached, so the controller loads the chapters online and the
                    // callback reads the DAO again, reusing the captured isFirstLoad.
                    CoursePlayerController.getInstance().loadOnlineChapters(new RetryListener() {
                        @Override
                        public void onRetry() {
                            videoParts = VideoChapterDao.getChapterParts(cware.getCwID(), false);
                            showChapters(videoParts, isFirstLoad);
                        }
                    });
                } else {
                    showChapters(videoParts, isFirstLoad);
                }
            }
        } else {
            videoParts = VideoChapterDao.getFreeChapterParts(cware.getCwID());
            showChapters(videoParts, isFirstLoad);
        }
    }

    protected void showChapters(List<VideoPart> videoParts, boolean isFirstLoad) {
        // Runs even when the list is null. A null list shows the empty-chapter error with retry
        // hidden, while an empty but non-null list goes to the adapter.
        setPlayList(videoParts);
        hideLoadingView();
        if (null != videoParts) {
            hideErrorView();
            chapterAdapter.setParts(videoParts);
            chapterAdapter.notifyDataSetChanged();
            // Only a first load resolves and starts the current video; the reload from
            // set_video_type passes false and leaves playback alone.
            if (isFirstLoad) {
                resolveCurrentVideo();
            }
        } else {
            mErrorView.setErrorText(getString(R.string.empty_chapter));
            mErrorView.setRetryVisible(false);
            showErrorView();
        }
    }

    /**
     * Builds one play list for all parts from the cware's URL, IDs, subject and name plus the
     * current uid, then stores both the play list and the parts in PlayerDataHolder. Nothing
     * changes when there is no cware.
     */
    public void setPlayList(List<VideoPart> videoParts) {
        Cware cware = CoursePlayerController.getInstance().getCware();
        if (cware == null) {
            return;
        }
        List<PlayerItem> playList =
                PlayerItemHelper.buildPlayerItems(true, cware.getCwareUrl(), cware.getCwareID(), cware.getCwID(), cware.getEduSubjectID(), AppState.getUid(), cware.getCwareName(), videoParts);
        PlayerDataHolder.getInstance().setPlayerItems(playList);
        PlayerDataHolder.getInstance().setVideoParts(videoParts);
    }

    @Subscriber(tag = "sync_chapter_position")
    protected void refreshVideo(Bundle data) {
        int position = data.getInt("position", 0);
        String videoId = data.getString("videoID");
        String chapterId = data.getString("chapterID");
        chapterAdapter.setSelectedIds(videoId, chapterId);

        expandableItemManager.scrollToGroup(position, DeviceUtil.dpToPx(60));
        expandableItemManager.expandGroup(position);

    }

    @Subscriber(tag = "set_video_type")
    public void isShowFreeVideo(boolean isShowFree) {
        // Switches between free and full chapters and reloads without locating or restarting the
        // current video.
        freeVideo = isShowFree;
        loadChapters(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing videoParts makes any handler that still runs return early.
        videoParts = null;
        recyclerView = null;
    }

    public void selectVideo(Video video) {
        // Inside CourseWareActivity the title flag is hidden, and picking the current video again
        // while playback is active does nothing.
        if (activity != null && activity instanceof CourseWareActivity) {
            ((CourseWareActivity) activity).showCwareTitleFlag(false);
            if (currentVideo != null && currentVideo.equals(video)
                    && ((CourseWareActivity) activity).hasActivePlayback()) {
                return;
            }
        }

        // Under AppState.isFirstLaunch() the previous video is unmarked and kept in lastVideo
        // before the switch. In the other branch only videos with demotype "1" play, and
        // currentVideo is left unchanged. For the rest, a logged-in user gets the purchase dialog
        // and others get the login dialog.
        if (AppState.isFirstLaunch()) {
            if (currentVideo != null && !currentVideo.equals(video)) {
                currentVideo.setHasPlay(false);
                lastVideo = currentVideo;
                chapterAdapter.notifyDataSetChanged();
            }
            currentVideo = video;

            syncChapterPosition(video);
            startPlayer(video);
        } else {
            if ("1".equals(video.getDemotype())) {
                syncChapterPosition(video);
                startPlayer(video);
            } else {
                if (AppState.isLogin()) {
                    tipHelper.showPurchaseDialog("该视频暂不提供试听，购课之后才能使用");
                } else {
                    tipHelper.showLoginDialog();
                }
            }
        }

    }

    private final LoginPrompt.PromptCallback tipCallback = new LoginPrompt.PromptCallback() {
        @Override
        public void onPurchase(Context context) {
            // Posts false under the open_shopping tag; the login callback opens the login screen.
            EventBus.getDefault().post(false, "open_shopping");
        }

        @Override
        public void onLogin(Context context) {
            LogoutHelper.startLoginActivity(getContext());
        }
    };

    /**
     * Only a CourseWareActivity host receives the video; any exception is logged and not rethrown.
     */
    protected void startPlayer(Video video) {
        try {
            if (activity instanceof CourseWareActivity) {
                ((CourseWareActivity) activity).setPlayVideo(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "initPlayer: " + e.toString());
        }
    }

    @Subscriber(tag = "createPlayer")
    private void refreshLastVideo(String value) {
        // Reloads the resume point of the previous video once a player is created. Both fields
        // need a PlayerItem on lastVideo.
        if (lastVideo != null && chapterAdapter != null) {
            PlayerItem playerItem = lastVideo.getPlayerItem();
            if (AppState.isFirstLaunch()) {
                // The study record gives milliseconds: 95000 gives lastPosition 95 seconds and a
                // start position of 95000.
                int ti =
                        StudyRecordDbManager.getInstance()
                                .getLastPlayPosition(playerItem.getUid(), playerItem.getCwareId(), playerItem.getVideoId());
                lastVideo.setLastPosition(ti / 1000);
                playerItem.setStartPosition(ti);
            } else {
                // The free-position DAO gives seconds: 95 gives lastPosition 95 and a start
                // position of 95000 milliseconds.
                int nextBeginTime = LastPositionFreeDao.getNextBegineTime(playerItem.getCwId(),
                        playerItem.getCwareId(), playerItem.getVideoId());
                lastVideo.setLastPosition(nextBeginTime);
                playerItem.setStartPosition(nextBeginTime * 1000);
            }
            chapterAdapter.notifyDataSetChanged();
        }
    }

    @Subscriber(tag = "refreshChapterVideo")
    public void refreshChapterVideo(PlayerItem playerItem) {
        if (videoParts == null) return;
        boolean selected = false;
        for (VideoPart videoPart : videoParts) {
            // A video counts as the match only when its cware ID, video ID and name all equal the
            // item's. The first such video becomes current and is also set as the controller's
            // selected video.
            for (Video video : videoPart.getVideoList()) {
                if (video.getCwareID().equals(playerItem.getCwareId())) {
                    if (video.getVideoID().equals(playerItem.getVideoId())) {
                        if (video.getVideoName().equals(playerItem.getVideoName())) {
                            selected = true;
                            currentVideo = video;
                            CoursePlayerController.getInstance().setSelectedVideo(currentVideo);
                            break;
                        }
                        continue;
                    }
                }
            }
            if (selected) {
                break;
            }
        }
        // The activity is told the current video even when no match was found, in which case it
        // gets the earlier current video.
        if (activity != null && activity instanceof CourseWareActivity) {
            ((CourseWareActivity) activity).setCurrentVideo(currentVideo);
        }
        if (currentVideo == null) return;
        // The adapter is notified while the flag is false and the flag is set true after the
        // notify, so the list shows it only from the next refresh on. The video also becomes
        // lastVideo, so refreshLastVideo reloads its resume position.
        currentVideo.setHasPlay(false);
        lastVideo = currentVideo;
        chapterAdapter.notifyDataSetChanged();
        currentVideo.setHasPlay(true);
        syncChapterPosition(currentVideo);
        refreshLastVideo("refreshLastVideo");
    }

    protected void syncChapterPosition(Video video) {
        // A null video shows the video_error toast and nothing scrolls.
        if (video == null) {
            ToastUtils.show(getContext(), R.string.video_error);
            return;
        }
        // The group index comes from the controller's parts, not this fragment's list, and is
        // applied by calling refreshVideo directly rather than by posting an event.
        int position = CourseIndexFinder.findPartIndex(CoursePlayerController.getInstance().getVideoParts(),
                video.getCwareID(), video.getVideoID(), video.getChapterID());
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("videoID", video.getVideoID());
        bundle.putString("chapterID", video.getChapterID());
        refreshVideo(bundle);
    }

    public PlayerChapterAdapter getChapterAdapter() {
        return chapterAdapter;
    }

    private void updateTitle(String title, String videoTitle) {

    }

    /**
     * createTitleBar returns whatever this gives, which here is null.
     */
    public TitleBar buildTitleBar() {
        return null;
    }
}
