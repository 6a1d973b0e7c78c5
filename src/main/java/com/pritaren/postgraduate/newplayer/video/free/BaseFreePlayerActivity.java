/*
 * Base activity for free video playback. It reads the launch intent, picks one of three ways to
 * start playback, and ties the player view to the activity lifecycle. initView fills the fields
 * from the intent. onCreate then finds the player view, and startPlay hands the FreeVideoPresenter
 * either a ware list, a path fetched by cwareId and videoId, or the plain url. onResume registers
 * the presenter as the global player callback after a delay. onPause and onStop pause playback,
 * and onDestroy cancels the pending registration, clears the callback and releases the view.
 * Subclasses supply the layout and register views for setViewsVisible.
 */
package com.pritaren.postgraduate.newplayer.video.free;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlbizplayer.video.VideoRefreshListener;
import com.obdera.dlplayer.base.PlaybackCallback;
import com.obdera.dlplayer.base.video.VideoPlayerView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.listener.PlayerControl;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.hlsplayer.entity.ProxyVideo;
import com.pritaren.postgraduate.newplayer.base.AbstractBasePlayerActivity;
import com.pritaren.postgraduate.school.entity.gson.MakeUpWare;

import java.util.ArrayList;
import java.util.List;

/**
 * free 包下播放页基类
 */
public class BaseFreePlayerActivity extends AbstractBasePlayerActivity<FreeVideoPresenter>
        implements PlayerControl.VideoStateListener, FreeVideoView {
    /**
     * 播放器视图
     */
    protected VideoPlayerView playerView;

    /**
     * 传入data,web-url
     */
    protected Intent intent;


    /**
     * 传入 WebUrl
     */
    protected String webUrl = "";

    /**
     * 传入videoUrl
     */
    protected String url = "";


    /**
     * 传入videoTitle
     */
    protected String title = "";


    /**
     * 视频播放时的 位置
     */
    private int position = 0;

    /**
     * 传入的播放类型
     */
    protected int type;

    /**
     * 传入的 cwareId，与 videoId 同时存在时按课件视频播放
     */
    protected String cwareId = "";

    /**
     * 传入的 videoId，与 cwareId 同时存在时按课件视频播放
     */
    protected String videoId = "";


    /**
     * Views that setViewsVisible switches between; initData creates the list empty and subclasses
     * fill it, and while it is null setViewsVisible does nothing.
     */
    protected ArrayList<View> views;

    /**
     * 播放来源标识
     */
    public int source;

    /**
     * Start index and list for ware-list mode; they are read from the intent only in
     * loadFromIntent and are passed together to presenter.playWareList.
     */
    private int videoIndex;
    private List<MakeUpWare.WareListEntity> wareList;

    /**
     * Used only to delay the callback registration in onResume; onDestroy empties its queue so a
     * delayed task cannot run after destruction.
     */
    private final Handler callbackHandler = new Handler();

    @Override
    protected FreeVideoPresenter createPresenter() {
        // The presenter comes from createController, so a subclass swaps in a different
        // FreeVideoPresenter by overriding that method.
        return createController();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onErrorMessage(String s) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onBufferProgress(int bufferPercent, long startBufferTime) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            // source is read under the key "BaseFreePlayerActivity"; together with type it decides
            // the mode used by loadFromIntent and startPlay.
            source = getIntent().getIntExtra("BaseFreePlayerActivity", 0);
            // In ware-list or proxy-video mode loadFromIntent has already taken what it needs, so
            // the return skips the plain extras and leaves webUrl, cwareId and videoId at their
            // empty defaults.
            if (loadFromIntent()) {
                return;
            }
            // getStringExtra gives null for a missing key, replacing the empty-string defaults;
            // hasCwareIds uses TextUtils.isEmpty, so null and empty are treated alike.
            webUrl = intent.getStringExtra("webUrl");
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
            cwareId = intent.getStringExtra("cwareId");
            videoId = intent.getStringExtra("videoId");
        }
        position = 0;


    }

    /**
     * True only when both ids are non-empty; with one id alone startPlay falls back to playing url
     * directly.
     */
    private boolean hasCwareIds() {
        return !TextUtils.isEmpty(cwareId) && !TextUtils.isEmpty(videoId);
    }

    /**
     * 从 intent 读取补录列表或代理视频的数据
     *
     * @return true 如果已按补录列表或代理视频处理
     */
    private boolean loadFromIntent() {
        // Ware-list mode reads the index, defaulting to 0, and the serializable list, and reports
        // the intent as handled.
        if (isWareListMode()) {
            videoIndex = intent.getIntExtra("videoIndex", 0);
            wareList = (List<MakeUpWare.WareListEntity>) intent.getSerializableExtra("wareListEntityList");
            return true;
        }
        if (isProxyVideoMode()) {
            ProxyVideo proxyVideo = (ProxyVideo) intent.getSerializableExtra("video");
            // A missing ProxyVideo still counts as handled, so title and url stay empty and
            // startPlay ends up calling play with an empty url.
            if (proxyVideo == null) {
                return true;
            }
            title = proxyVideo.getVideoName();
            url = proxyVideo.getVideoUrl();
            return true;
        }
        return false;
    }

    /**
     * 是否播放补录课件列表
     *
     * @return true 如果是补录课件列表
     */
    private boolean isWareListMode() {
        // Both modes need type 2; source then separates the ware list (0) from a single proxy
        // video (1), and any other combination reads the plain extras.
        return type == 2 && source == 0;
    }

    private boolean isProxyVideoMode() {
        return type == 2 && source == 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化 播放
        setStatusBarVisible(true);
        // startPlay reads the fields that initView fills and needs playerView, so the view lookup
        // has to come before it.
        playerView = findViewById(R.id.player_view);
        startPlay();
    }

    private void startPlay() {
        // Branch order matters: ware-list mode wins over cwareId/videoId. With a null presenter
        // both presenter branches are skipped and control falls to play, which then also returns
        // without playing.
        if (isWareListMode() && presenter != null) {
            presenter.playWareList(playerView, wareList, videoIndex);
        } else if (hasCwareIds() && presenter != null) {//用 cwareId 和 videoId 获取路径后播放
            presenter.fetchPathAndPlay(playerView, cwareId, videoId, title);
        } else {//直接用传入的 url 播放
            play(playerView, url, title, position, type);
        }
    }

    /**
     * 延迟设置播放器回调
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Every resume posts a new task that registers the presenter with BizVideoPlayerManager
        // after 1500 ms; the cast requires the presenter to implement VideoRefreshListener.
        callbackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BizVideoPlayerManager.getInstance().setCallback((VideoRefreshListener) presenter);
            }
        }, 1500);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    protected FreeVideoPresenter createController() {
        return new FreeVideoPresenter();
    }

    /**
     * 初始化需要切换显隐的视图列表
     */
    @Override
    protected void initData() {
        views = new ArrayList<>();
    }


    @Override
    protected void initListeners() {
        if (null != playerView) {
            playerView.setBehaviorListener(new PlaybackCallback() {
                @Override
                public void onSpeedChanged(float v, boolean b) {
                }

                @Override
                public void onProgressChanged(int i) {
                }

                @Override
                public void onItemChanged(PlayerItem playerItem, boolean b) {

                }

                @Override
                public void onPathChanged(String s) {

                }

                @Override
                public void onPlayStateChanged(boolean b) {

                }

                @Override
                public void onTitleChanged(String s) {

                }

                @Override
                public void onUrlChanged(String s) {

                }

                @Override
                public void onNameChanged(String s) {

                }

                @Override
                public void onTypeChanged(String s) {

                }
            });
        }

    }


    @Override
    protected void onPause() {
        if (playerView != null) {
            // The position is read before pausing so it holds where playback stopped.
            position = playerView.getPosition();
            playerView.pausePlayback();
        }
        super.onPause();

    }

    @Override
    protected void onStop() {
        if (playerView != null) {
            playerView.pausePlayback();
        }
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Pending tasks are removed before the callback is cleared; otherwise a delayed task could
        // set the presenter back on the manager after destruction.
        callbackHandler.removeCallbacksAndMessages(null);
        BizVideoPlayerManager.getInstance().setCallback(null);
        if (null != playerView) {
            // Stops, releases and then nulls playerView, so the null checks in onPause, onStop and
            // onVideoSizeReady skip it afterwards.
            playerView.stopPlayback();
            playerView.release();
            playerView = null;
        }
        super.onDestroy();
    }


    public void showLoadingView() {

    }


    public void showBottomView() {

    }


    /**
     * view的显隐
     */
    protected void setViewsVisible(View... views) {
        // Every registered view is first made INVISIBLE, then only the passed ones VISIBLE. For
        // example, with [bottom, loading] registered, setViewsVisible(loading) leaves bottom
        // invisible and loading visible. A passed view need not be registered to be shown.
        if (this.views == null) {
            return;
        }
        for (View view : this.views) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 播放方法
     *
     * @param playerView 播放视图
     * @param url        播放路径
     * @param title      视频标题
     * @param position   视频播放位置
     * @param type       播放类型
     */
    public void play(VideoPlayerView playerView, String url, String title, int position, int type) {
        // Without a presenter the request is dropped.
        if (presenter == null) {
            return;
        }
        presenter.playVideo(playerView, url, title, position, type);
    }


    @Override
    public void onVideoSizeReady(int what, int extra) {
        if (playerView != null) {
            // Shows a failure message built from both integer arguments; for example what=1 and
            // extra=-5 give the codes (1,-5).
            playerView.setErrorMsg("播放失败，错误码("+what+","+extra+")");
        }
    }
}
