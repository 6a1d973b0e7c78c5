/*
 * Lock-screen activity shown over the keyguard, with a clock, the current item's title and buttons
 * that drive the AudioManager2 singleton. onCreate sets the window flags, binds the views,
 * attaches listeners, registers as the singleton's callback and then starts a clock that a weakly
 * held handler refreshes every second. Sliding the layout finishes the activity, and onDestroy
 * stops the clock and clears the callback. Its playback callbacks are empty, so the screen does
 * not follow later player events.
 */
package com.obdera.dlplayer.base.audio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlplayer.ResourceIds;
import com.obdera.dlplayer.base.BaseAudioPlayerViewHelp;
import com.obdera.dlplayer.domain.PlayerItem;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 锁屏页面
 */

public class MusicLockActivity extends AppCompatActivity implements View.OnClickListener, AudioPlayerCallback {

    private TextView timeView;
    private TextView dateView;
    private TextView titleView;
    private ImageView rewindButton;
    private ImageView forwardButton;
    private ImageView nextButton;
    private ImageView previousButton;
    private ImageView playButton;
    private PlayerItem playerItem;
    private MusicLockHandler clockHandler;
    private SlidingFinishLayout slidingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the window cover the whole screen and appear over the lock screen,
        // dismissing a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
//隐藏虚拟按键
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        setContentView(ResourceIds.LayoutIds.dlplayer_layout_music_lock);
        // bindViews must run before setListeners, which attaches to the views it finds.
        bindViews();
        setListeners();
        startClock();
    }

    protected void bindViews() {
        slidingLayout = (SlidingFinishLayout) findViewById(ResourceIds.ViewIds.dlplayer_sld_view);
        slidingLayout.setTouchView(getWindow().getDecorView());
        timeView = (TextView) findViewById(ResourceIds.ViewIds.dlplayer_lock_time);
        dateView = (TextView) findViewById(ResourceIds.ViewIds.dlplayer_lock_date);
        titleView = (TextView) findViewById(ResourceIds.ViewIds.dlplayer_tv_video_name);
        rewindButton = (ImageView) findViewById(ResourceIds.ViewIds.dlplayer_lock_audio_progress_back);
        forwardButton = (ImageView) findViewById(ResourceIds.ViewIds.dlplayer_lock_audio_forward);
        nextButton = (ImageView) findViewById(ResourceIds.ViewIds.dlplayer_lock_audio_next);
        previousButton = (ImageView) findViewById(ResourceIds.ViewIds.dlplayer_lock_audio_pre);
        playButton = (ImageView) findViewById(ResourceIds.ViewIds.dlplayer_lock_audio_start);

        // The title is read once from the singleton's current item; if there is no item, the
        // layout's own text stays.
        playerItem = AudioManager2.getInstance().getPlayerItem();
        if (playerItem != null) {
            titleView.setText(playerItem.getVideoName());
        }
    }

    protected void setListeners() {
        slidingLayout.setOnSlidingFinishListener(new SlidingFinishLayout.OnSlidingFinishListener() {
            @Override
            public void onSlidingFinish() {
                MusicLockActivity.this.finish();
            }
        });
        rewindButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // onDestroy undoes this registration by setting the singleton's callback to null.
        AudioManager2.getInstance().setCallback((AudioPlayerCallback) this);
    }

    /**
     * Dropping the queued messages and the weak reference ends the once-a-second loop, so no clock
     * update runs after destroy.
     */
    protected void releaseHandler() {
        if (clockHandler != null) {
            // 移除所有的Msg
            clockHandler.removeCallbacksAndMessages(null);
            clockHandler.clearActivityRef();
            clockHandler = null;
        }
    }

    private void startClock() {
        clockHandler = new MusicLockHandler(this);
        // The first update runs at once, and each update then posts the next one 1000 ms later.
        clockHandler.sendEmptyMessage(2000);
    }


    @Override
    public void onClick(View v) {
        // Clicks that come too close together show a toast and are dropped.
        if (ClickThrottle.isFastClick()) {
            ToastUtils.showToast(this, ResourceIds.StringIds.player_request_hiht);
            return;
        }
        if (v.getId() == ResourceIds.ViewIds.dlplayer_lock_audio_progress_back) {
            BaseAudioPlayerViewHelp.rotateView(rewindButton, 360.0F, 0.0F);
            int position = AudioManager2.getInstance().getPosition();
            // Rewind never goes below zero: at 10000 ms it seeks to 0, and at 40000 ms it seeks to
            // 25000.
            if (position <= 15000) {
                AudioManager2.getInstance().seekTo(0);
            } else {
                AudioManager2.getInstance().seekTo(position - 15000);
            }
        } else if (v.getId() == ResourceIds.ViewIds.dlplayer_lock_audio_forward) {
            BaseAudioPlayerViewHelp.rotateView(forwardButton, 0.0F, 360.0F);
            int position = AudioManager2.getInstance().getPosition();
            int duration = AudioManager2.getInstance().getDuration();
            // Forward stops at the end: with a 60000 ms duration, 50000 seeks to 60000 and 30000
            // seeks to 45000.
            if (position >= duration - 15000) {
                AudioManager2.getInstance().seekTo(duration);
            } else {
                AudioManager2.getInstance().seekTo(position + 15000);
            }
        } else if (v.getId() == ResourceIds.ViewIds.dlplayer_lock_audio_start) {
            // Statuses 2 and 3 lead to a pause; any other status starts playback.
            if (AudioManager2.getInstance().getPlayStatus() != 3 && AudioManager2.getInstance().getPlayStatus() != 2) {
                AudioManager2.getInstance().play();
            } else {
                AudioManager2.getInstance().pause();
            }
        } else if (v.getId() == ResourceIds.ViewIds.dlplayer_lock_audio_pre) {
            if (playButton != null) {
                // The play button image is reset before the switch to another item.
                playButton.setImageResource(ResourceIds.DrawableIds.dlplayer_btn_play);
            }
            AudioManager2.getInstance().playPrevious();
        } else if (v.getId() == ResourceIds.ViewIds.dlplayer_lock_audio_next) {
            if (playButton != null) {
                playButton.setImageResource(ResourceIds.DrawableIds.dlplayer_btn_play);
            }
            AudioManager2.getInstance().playNext();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseHandler();
        // Clearing the callback leaves the singleton with no reference to this finished activity.
        AudioManager2.getInstance().callback = null;
    }


    /**
     * 定时更新时间和日期
     */
    private void updateClock() {
        // The pattern places one '-' between time and date, so split gives two parts: the HH:mm
        // time and the month, day and weekday text.
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm-MM月dd日 E", Locale.CHINESE);
        String time = sdf.format(new Date());
        String[] split = time.split("-");
        if (timeView != null) {
            timeView.setText(split[0]);
        }
        if (dateView != null) {
            dateView.setText(split[1]);
        }
        // The next update is posted only while the handler field is set, so the loop ends once
        // releaseHandler sets it to null.
        if (clockHandler != null) {
            clockHandler.sendEmptyMessageDelayed(2000, 1000);
        }
    }


    /**
     * Static, with a weak reference, so queued clock messages do not keep a finished activity in
     * memory.
     */
    private static class MusicLockHandler extends Handler {
        WeakReference<com.obdera.dlplayer.base.audio.MusicLockActivity> activityRef;

        MusicLockHandler(com.obdera.dlplayer.base.audio.MusicLockActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        private void clearActivityRef() {
            if (this.activityRef != null) {
                this.activityRef.clear();
                this.activityRef = null;
            }
        }

        // 子类必须重写此方法，接受数据
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the reference has been cleared or collected are ignored,
            // and only what 2000 is handled.
            if (activityRef != null && activityRef.get() != null) {
                com.obdera.dlplayer.base.audio.MusicLockActivity activity = activityRef.get();
                switch (msg.what) {
                    case 2000:
                        activity.updateClock();
                        break;
                }
            }
        }

    }

    @Override
    public void onPlayStart() {

    }


    @Override
    public void onSpeedChanged(String audioId, float speed) {
    }

    @Override
    public void onPlayStatusChanged(int playStatus) {

    }

    @Override
    public void onPlayItemChanged(PlayerItem item) {
    }

    @Override
    public void onPlayItemLoaded(String audioId, PlayerItem playerItem) {

    }


    @Override
    public void onProgressUpdate(PlayerItem audioId, int position, long totalLength) {

    }

    @Override
    public void onError(int what) {

    }

    @Override
    public void onPlayItemCompleted(PlayerItem lastAudioId) {

    }
}
