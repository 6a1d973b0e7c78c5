/*
 * Plays one course video, either straight from a play_url intent extra or by first resolving a URL
 * from a courseware ID and a video ID. Setup is split across the base activity's hooks. preInit
 * sets the layout, initParams reads the extras, initViews and initWidgets bind the player view and
 * retry listener, and initData configures the view and then starts playback. Without a direct URL,
 * PlayUrlManager is queried on the io scheduler, and the observer finishes player setup on the
 * main thread. The activity registers itself as the player's PlayerControl listener, though most
 * of those callbacks are empty.
 */
package com.pritaren.postgraduate.coursenew.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.view.WindowManager
import android.widget.FrameLayout

import com.obdera.businesscommon.activity.BaseModelFragmentActivity
import com.obdera.businesscommon.widget.base.BaseErrorView
import com.obdera.businesscommon.widget.base.BaseLoadingView
import com.obdera.businesscommon.widget.base.BaseTitleBarView
import com.obdera.dlbizplayer.base.BaseBizPlayerManager
import com.obdera.dlconfig.util.StringUtils
import com.obdera.dlconfig.util.ToastUtils
import com.obdera.dlplayer.listener.PlayerControl
import com.obdera.dlplayer.base.video.VideoPlayerView
import com.obdera.dlplayer.domain.PlayerItem
import com.obdera.dlplayer.domain.PlayerViewItem
import com.obdera.dlplayer.pipmanager.PIPManager
import com.obdera.dlplayurllibrary.playurl.PlayUrlBean
import com.obdera.dlplayurllibrary.playurl.PlayUrlManager
import com.pritaren.postgraduate.R
import com.pritaren.postgraduate.app.config.AppState
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * description :播放dialog
 */

open class PlayerDialogActivity : BaseModelFragmentActivity(), PlayerControl {
    /**
     * launch sets only cwareId, videoId and title, so an activity started this way has no play_url
     * extra and always takes the PlayUrlManager request path.
     */
    companion object Launcher {

        /**
         * title代表视频标题
         */
        @JvmStatic
        fun launch(context: Context, cwareID: String, videoID: String, playerTitle: String) {
            val intent = Intent(context, PlayerDialogActivity::class.java)
            intent.putExtra("cwareId", cwareID)
            intent.putExtra("videoId", videoID)
            intent.putExtra("title", playerTitle)
            context.startActivity(intent)
        }
    }

    /**
     * All three widget factories return null, so no title bar, error view or loading view is
     * supplied to the base activity.
     */
    override fun createTitleWidget(): BaseTitleBarView? {
        return null
    }

    override fun createHeaderWidget(): BaseErrorView? {
        return null
    }

    override fun createFooterWidget(): BaseLoadingView? {
        return null
    }

    /**
     * When no play_url is given, these IDs must be non-empty and digits-only, or startPlayback
     * finishes the activity.
     */
    private var cwareId: String? = ""

    private var videoId: String? = ""

    /**
     * A missing extra becomes an empty string in initParams, and the request path passes the title
     * through StringUtils.formatTitle before showing it.
     */
    var title: String? = ""

    /**
     * A non-empty value skips the play-URL request entirely.
     */
    private var playUrl = ""

    /**
     * The start offset is read from the extra key postion, and a positive value is multiplied by
     * 1000, so 30 becomes 30000 before it reaches setStartPosition.
     */
    private var position: Int = 0

    /**
     * 播放速率，默认为 1.0
     */
    private var playRate = 1.0f

    /**
     * These are bound in initViews, and touching them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mVideoPlayerView: VideoPlayerView

    /**
     * This view is passed along with the player view to handleConfigChange on every configuration
     * change.
     */
    lateinit var mBottomView: FrameLayout


    override fun preInit() {
        setContentView(R.layout.activity_player_dialog)
    }

    override fun initParams() {
        //课程Id
        cwareId = intent.getStringExtra("cwareId")
        videoId = intent.getStringExtra("videoId")
        title = intent.getStringExtra("title")
        // An absent extra becomes an empty string, which startPlayback treats as a signal to
        // resolve the URL from the IDs.
        playUrl = intent.getStringExtra("play_url") ?: ""
        // The rate defaults to 1f. Only the direct-URL path and previous apply it, since onNext
        // sets speed 1f.
        playRate = intent.getFloatExtra("play_rate", 1f)
        position = intent.getIntExtra("postion", 0)
        // Only positive values are scaled; 0 and negative values pass through unchanged.
        if (position > 0) {
            position *= 1000
        }

        if (TextUtils.isEmpty(title)) {
            title = ""
        }
    }

    override fun initViews() {
        mVideoPlayerView = findViewById(R.id.player_view)
        mBottomView = findViewById(R.id.fl_bottom)
        //设置状态栏图标颜色 true->黑色；false->白色
        setStatusBarDark(true)
    }

    override fun initWidgets() {
        mVideoPlayerView.setOnButtonClickListener(PlayerRetryListener(mVideoPlayerView))
    }


    /**
     * The order matters here. The placeholder PlayerItem must already be on the view before
     * startPlayback runs, because the request path's onNext reuses it through getPlayerItem.
     */
    override fun initData() {
        initViewItem()
        setupPlayerItem()
        startPlayback()
    }

    /**
     * Playback is paused whenever the activity leaves the foreground, and nothing in this class
     * resumes it.
     */
    override fun onPause() {
        super.onPause()
        mVideoPlayerView.pausePlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mVideoPlayerView == null) return
        // Playback is stopped before the player is released.
        mVideoPlayerView.stopPlayback()
        mVideoPlayerView.release()
    }

    /**
     * 加载播放控制条
     */
    fun initViewItem() {
        mVideoPlayerView.setPlayerViewItem(
            PlayerViewItem(false, false, false, false, false, false, false)
        )
    }

    /**
     * 设置视频播放参数
     */
    private fun setupPlayerItem() {
        // This placeholder has an empty URL and carries only the title. onNext later sets the
        // resolved URL on this same item.
        val url = ""
        val playerItem = PlayerItem(url)
        playerItem.setTitle(title)
        mVideoPlayerView.setPlayerItem(playerItem)
    }

    /**
     * 开始播放
     */
    private fun startPlayback() {
        // The direct path builds a fresh item with the URL, start position, stats flag and user
        // ID, applies playRate, and creates the player at once.
        if (!TextUtils.isEmpty(playUrl)) {
            val playerItem = PlayerItem(playUrl)
            playerItem.setTitle(title)
            playerItem.setStartPosition(position)
            playerItem.setStatsFlag("flash_g")
            playerItem.setUid(AppState.getUid())
            if (null != mVideoPlayerView.coverImageView) {
                mVideoPlayerView.coverImageView.setImageResource(R.drawable.dlplayer_video_cover)
            }
            mVideoPlayerView.setSpeed(playRate)
            mVideoPlayerView.setVideoRotation(0)
            mVideoPlayerView.setTinyVideoParams(mVideoPlayerView)
            // This replaces the placeholder from setupPlayerItem, and attachPlayer reads it back
            // through mVideoPlayerView.playerItem.
            mVideoPlayerView.playerItem = playerItem
            mVideoPlayerView.setHideSwitchSpeed(false)
            attachPlayer()
        } else {
            // In the request path, null, empty or non-digit IDs end the activity. For example,
            // videoId "123" passes, while "12a" or "" finishes it.
            if (TextUtils.isEmpty(videoId)
                || !TextUtils.isDigitsOnly(videoId)
                || TextUtils.isEmpty(cwareId)
                || !TextUtils.isDigitsOnly(cwareId)
            ) {
                finish()
                return
            }
            // This item only feeds buildPlayUrlRequest and is never set on the view, so its
            // cwareId and videoId do not reach the item that onNext updates.
            val playerItem = PlayerItem("")
            //电子版课件ID
            playerItem.setCwareId(cwareId)
            playerItem.setStatsFlag("flash_g")
            //电子版视频ID
            playerItem.setVideoId(videoId)
            playerItem.setUid(AppState.getUid())
            playerItem.setSourceType(1)
            // The request runs on the io scheduler, and results are delivered on the main thread,
            // where the observer touches the view.
            PlayUrlManager.getInstance().requestPlayUrl(
                BaseBizPlayerManager.buildPlayUrlRequest(playerItem)
            ).subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(
                createPlayUrlObserver()
            )
        }
    }

    /**
     * Both playback paths end here. Registering this activity as the listener routes the player's
     * PlayerControl callbacks to the overrides below.
     */
    private fun attachPlayer() {
        mVideoPlayerView.createPlayer(mVideoPlayerView.playerItem, 2)
        mVideoPlayerView.setPlayerStateListener(this)
    }

    override fun play() {
    }

    /**
     * This puts the view into its error state with player_error_msg and does not change any mode.
     */
    override fun setPlayMode(i: Int, arrsize: Int) {
        if (mVideoPlayerView == null) {
            return
        }
        mVideoPlayerView.onPlaybackStarted(false)
        mVideoPlayerView.setErrorMsg(R.string.player_error_msg)
    }

    //////////////////////// PlayerStateListener ////////////////////////
    override fun setCurrentItem(item: PlayerItem) {
    }

    /**
     * The item and index are ignored, and the view replays whatever it already holds.
     */
    override fun setCurrentItemAt(item: PlayerItem, index: Int) {
        if (mVideoPlayerView == null) {
            return
        }
        mVideoPlayerView.clickPlay()
    }

    override fun stop() {
    }

    override fun retryPlay() {
    }

    override fun setRateForIndex(index: Int, rate: Float) {
    }

    /**
     * Always returns false, whatever the view's actual state is.
     */
    override fun isPlaying(): Boolean {
        return false
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun setSpeedForItem(index: Int, speed: Float) {
    }

    override fun setSizeScale(width: Int, height: Int, scale: Float) {
    }

    override fun next() {
    }

    override fun previous() {
        // Only playRate from the intent is reapplied; the current item is left as it is.
        mVideoPlayerView.setSpeed(playRate)
    }

    override fun setSeekTo(progress: Int) {
    }

    override fun setMuted(muted: Boolean) {
    }

    override fun setBrightness(brightness: Int) {
    }

    /**
     * 创建播放地址接口回调
     */
    private fun createPlayUrlObserver(): Observer<PlayUrlBean> {
        return object : Observer<PlayUrlBean> {
            override fun onSubscribe(disposable: Disposable) {
                // The subscription is handed to the base activity through addDisposable.
                addDisposable(disposable)
            }

            override fun onNext(playUrlBean: PlayUrlBean) {
                if (mVideoPlayerView == null) {
                    return
                }
                // A new item is built only when the view holds none; otherwise the placeholder
                // from setupPlayerItem is reused.
                val playerItem = if (mVideoPlayerView.getPlayerItem() == null) {
                    PlayerItem(playUrlBean.getPlayUrl())
                } else {
                    mVideoPlayerView.getPlayerItem()
                }
                playerItem.setPlayUrl(playUrlBean.getPlayUrl())
                playerItem.setTitle(StringUtils.formatTitle(title))
                if (null != mVideoPlayerView.coverImageView) {
                    mVideoPlayerView.coverImageView.setImageResource(R.drawable.dlplayer_video_cover)
                }
                // This path sets speed 1f instead of playRate.
                mVideoPlayerView.setSpeed(1f)
                mVideoPlayerView.setVideoRotation(0)
                mVideoPlayerView.setTinyVideoParams(mVideoPlayerView)
                attachPlayer()
            }

            /**
             * The view shows its error state and a short toast repeats the same string; onNext is
             * not called, so no player is created.
             */
            override fun onError(throwable: Throwable) {
                if (mVideoPlayerView != null) {
                    mVideoPlayerView.onPlaybackStarted(false)
                    mVideoPlayerView.setErrorMsg(R.string.player_error_msg)
                }
                ToastUtils.showShort(this@PlayerDialogActivity, getString(R.string.player_error_msg))
            }

            override fun onComplete() {
            }
        }
    }

    /**
     * 设置状态栏是否为黑色
     *
     * @param isDark true->黑色；false->白色
     */
    override fun setStatusBarDark(isDark: Boolean) {
        // isDark drives fitsSystemWindows and whether the status bar is shown (true) or hidden
        // (false), while the dark-font flag is false either way. initViews passes true, and
        // onConfigurationChanged passes false.
        ImmersionBar.with(this)
            .reset()
            .fitsSystemWindows(isDark)
            .statusBarDarkFont(false)
            .hideBar(if (isDark) BarHide.FLAG_SHOW_BAR else BarHide.FLAG_HIDE_STATUS_BAR)
            .init()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait clears FLAG_FULLSCREEN, and landscape or any other orientation sets it.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            else -> {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
        /*旋转视频*/
        mVideoPlayerView.handleConfigChange(newConfig, mVideoPlayerView, mBottomView)
        // This runs after every configuration change, so the status bar ends up hidden even after
        // returning to portrait.
        setStatusBarDark(false)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance()
                    .isInPip
            ) {
            }
        }
    }
}
