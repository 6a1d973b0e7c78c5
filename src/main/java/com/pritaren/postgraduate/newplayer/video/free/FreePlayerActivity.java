/*
 * Concrete free-video screen that places the player above a bottom panel holding a
 * PlayerIntroduceView. It extends the base initView with the from, brief and summary extras. In
 * initData it registers the bottom panel and loading view for switching, wires retry and state
 * listeners, and sizes the player. Orientation changes size the player to 9/16 of the screen width
 * in portrait and to full height otherwise.
 */
package com.pritaren.postgraduate.newplayer.video.free;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.listener.PlayerControl;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.DensityUtils;
import com.pritaren.postgraduate.coursenew.widget.PartLoadingView;

/**
 * FreePlayerActivity
 *
 * <pre>
 *
 * 功能说明：免费视频播放页面
 *
 * </pre>
 */
public class FreePlayerActivity extends BaseFreePlayerActivity {


    /**
     * 播放器内的营销视图
     */
    private RelativeLayout marketingView;
    /**
     * 融合公共播放简介界面
     */
    private PlayerIntroduceView introView;

    /**
     * 下半部分容器
     */
    protected FrameLayout bottomView;

    /**
     * 设置进度框
     */
    protected PartLoadingView loadingView;

    /**
     * from selects the intro view's display mode; brief and summary become null when their extras
     * are missing.
     */
    private int from;
    private String brief = "";
    private String summary = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_courseware;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getIntExtra("from", 0);
            brief = intent.getStringExtra("brief");
            summary = intent.getStringExtra("summary");
        }
    }


    @Override
    protected void initData() {
        super.initData();
        bottomView = findViewById(R.id.player_bottomView);
        loadingView = findViewById(R.id.loadingView);
        views.add(bottomView);
        // marketingView is looked up inside the player view, so playerView must already be set
        // when initData runs.
        marketingView = playerView.findViewById(R.id.dlplayer_marketing);
        introView = new PlayerIntroduceView(this);
        bottomView.addView(introView);
        // Arguments map from to mode, webUrl to the intro's brief, brief to its summary and
        // summary to its content; in web mode the intro therefore loads webUrl as the page.
        introView.setData(from, webUrl, brief, summary);

        // 设置视图
        views.add(loadingView);
        // 显示“正在加载中”
        showLoadingView();
        //指明点击重试按钮后的动作。
        playerView.setOnButtonClickListener(() -> retryPlay());
        //播放器监听
        playerView.setIVideoStateListener(this);
        playerView.setPlayerStateListener(stateListener);
        showBottomView();
        // The initial height assumes portrait orientation.
        updateLayoutHeight(true);
    }

    private void retryPlay() {
        playerView.clickPlay();
    }

    private void onMuted() {

    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        setViewsVisible(loadingView);
    }

    @Override
    public void showBottomView() {
        super.showBottomView();
        setViewsVisible(bottomView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //屏幕方向改变时，让播放器进行必要的调整。
        updateScreenOrientation(newConfig);
        // Height is updated before the player handles the change; any orientation other than
        // portrait, including undefined, gets full height.
        updateLayoutHeight(Configuration.ORIENTATION_PORTRAIT == newConfig.orientation);
        if (playerView != null) {
            playerView.handleConfigChange(newConfig, playerView, bottomView);
        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 简介以网页展示的模式
     */
    public static int previewMode;
    /**
     * previewMode has no initializer and so starts at 0, while defaultMode is 1.
     * PlayerIntroduceView compares its mode with previewMode, so a from of 0 (also the default
     * when the extra is absent) selects the web display unless previewMode is changed.
     */
    public static int defaultMode = 1;

    /**
     * 根据屏幕方向调整播放器高度
     *
     * @param isPortrait 是否竖屏
     */
    private void updateLayoutHeight(boolean isPortrait) {
        // Portrait height is width*9/16 with integer division; for example, 1080 px wide gives 607
        // px.
        int playerHMin = DensityUtils.getScreenWidth(this) * 9 / 16;
        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        // Nothing changes while the view has no layout params.
        if (layoutParams != null) {
            layoutParams.height = !isPortrait ? ViewGroup.LayoutParams.MATCH_PARENT : playerHMin;
            playerView.setLayoutParams(layoutParams);
        }
    }


    //播放器状态监听
    private final PlayerControl stateListener = new PlayerControl() {
        @Override
        public void play() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void next() {

        }

        @Override
        public void setSpeedForItem(int index, float speed) {

        }

        @Override
        public void stop() {

        }

        @Override
        public void resume() {
        }

        @Override
        public void setPlayMode(int mode, int position) {
        }

        @Override
        public void previous() {
        }

        @Override
        public void retryPlay() {
        }

        @Override
        public boolean isPlaying() {
            // Always reports not playing to whoever queries this listener.
            return false;
        }

        @Override
        public void setSizeScale(int i, int mode, float time) {
        }

        // When the player is playing, its status and state are set, with the second state value
        // chosen by full-screen mode. In either case the control view is then shown and playStatus
        // ends at 4.
        @Override
        public void setCurrentItem(PlayerItem playerItem) {
            if (FreePlayerActivity.this.playerView != null) {
                if (FreePlayerActivity.this.playerView.isPlayerPlaying()) {
                    FreePlayerActivity.this.playerView.playStatus = 4;
                    FreePlayerActivity.this.playerView.setPlayerState(
                            4,
                            FreePlayerActivity.this.playerView.isInFullScreen() ? 11 : 10);
                }
                FreePlayerActivity.this.playerView.showControlView();
                FreePlayerActivity.this.playerView.playStatus = 4;
            }
        }

        @Override
        public void setCurrentItemAt(PlayerItem playerItem, int position) {
        }

        @Override
        public void setSeekTo(int position) {

        }

        @Override
        public void setBrightness(int brightness) {

        }

        @Override
        public void setRateForIndex(int index, float rate) {
        }

        @Override
        public void setMuted(boolean mute) {
            // Only a mute request reaches onMuted; unmuting does nothing here.
            if (mute) {
                onMuted();
            }
        }
    };


}
