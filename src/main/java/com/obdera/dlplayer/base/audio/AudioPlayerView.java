/*
 * Audio player view that links the page's controls to the AudioManager2 singleton: on construction
 * it registers itself as that singleton's view and event listener, and it redraws the play button,
 * the cover and the previous/next buttons from state updates. Gestures show seek, volume and
 * brightness dialogs that are created on first use, dismissed when the gesture ends and dropped on
 * release. Lifecycle callbacks refresh the speed label on resume and, when the float-view flag is
 * on, release playback on pause during status 2. The same flag, copied into AudioManager2, decides
 * whether the lock-screen activity opens when the player becomes ready.
 */
package com.obdera.dlplayer.base.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.ResourceIds;
import com.obdera.dlplayer.listener.PlayerEventListener;
import com.obdera.dlplayer.base.BaseAudioPlayerViewHelp;
import com.obdera.dlplayer.base.video.dialog.BrightnessDialog;
import com.obdera.dlplayer.base.video.dialog.ProgressDialog2;
import com.obdera.dlplayer.base.video.dialog.VolumeDialog;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.player.PlayerLog;

public class AudioPlayerView extends BaseAudioPlayerViewHelp implements LifecycleObserver, PlayerEventListener {
    /**
     * Field names cross over: brightnessDialog holds the VolumeDialog shown by isVolumeValid, and
     * volumeDialog holds the BrightnessDialog shown by isBrightnessValid.
     */
    private VolumeDialog brightnessDialog;
    private ProgressDialog2 progressDialog;
    private BrightnessDialog volumeDialog;

    public Context context;
    private PopupWindow guidePopup;
    /**
     * Set only by setAllowFloatView and read in onPause.
     */
    private boolean allowFloatView;//是否开启悬浮窗

    public AudioPlayerView(Context context) {
        this(context, null);
        this.context = context;
        initView2(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initView2(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView2(context);

    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutIds.dlplayer_audio_layout;
    }

    @Override
    public void startPlayback() {
        super.startPlayback();
        toggleSpeedTab();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            showSpeedTabNormal();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Makes this view the singleton's current view and listener, replacing any earlier one, then
     * shows the saved speed in the speed tab.
     */
    protected void initView2(Context context) {
        AudioManager2.getInstance().playerView = this;
        AudioManager2.getInstance().setListener(this);
        setPlayerState(0, targetStatus);
        if (speedButton != null) {
            speedButton.setText(String.format(getResources().getString(ResourceIds.StringIds.dlplayer_audio_tab_speed), PlayerSettings.getInstance().getSpeed()));
        }
    }


    @Override
    protected void updatePlayState(int currentState, int bufferPercent) {
        checkTimerTips(currentState, bufferPercent);
    }

    @Override
    public void onPlaybackStarted(boolean autoplay) {
        setupComponents(autoplay);
    }

    /**
     * Posted to the view's queue so the image and enable changes run on the UI thread, whatever
     * thread reported the state.
     */
    private void checkTimerTips(final int currentState, int bufferPercent) {
        post(new Runnable() {
            @Override
            public void run() {
                if (startButton != null) {
                    // State 2 shows the pause selector and the started cover; any other state
                    // shows the start selector and the paused cover.
                    startButton.setImageResource(currentState == 2 ? ResourceIds.DrawableIds.dlplayer_audio_pause_selector : ResourceIds.DrawableIds.dlplayer_audio_start_selector);
                }
                if (coverImage != null) {
                    coverImage.setImageResource(currentState == 2 ? ResourceIds.DrawableIds.dlplayer_audio_cover_start : ResourceIds.DrawableIds.dlplayer_audio_cover_pause);
                }
                if (nextButton != null) {
                    // The next button follows isPaused and the previous button follows isPlaying,
                    // and each is dimmed to half alpha while disabled.
                    if (AudioManager2.getInstance().isPaused()) {
                        nextButton.setEnabled(false);
                        nextButton.setAlpha(0.5f);
                    }else {
                        nextButton.setEnabled(true);
                        nextButton.setAlpha(1f);
                    }
                }
                if (preButton != null) {
                    if (AudioManager2.getInstance().isPlaying()) {
                        preButton.setEnabled(false);
                        preButton.setAlpha(0.5f);
                    }else {
                        preButton.setEnabled(true);
                        preButton.setAlpha(1f);
                    }
                }
                //播放完成
                if (currentState == 4) {
                    // On completion the end dialog appears unless continued play is on and the
                    // manager is not paused.
                    if (!PlayerSettings.getInstance().isContinuedPlay() || AudioManager2.getInstance().isPaused()) {
                        showEndDialog();
                    }
                }
            }
        });
    }

    @Override
    protected boolean seekByGesture(int totalTime, int seekTime, int seekTo) {
        // Each gesture dialog is created on first use and then reused until release sets it back
        // to null.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog2(getContext());
        }
        progressDialog.show(coverImage, seekBar, totalTime, seekTime, seekTo);
        return true;
    }

    /**
     * The can*Gesture hooks close the dialog opened by their gesture and always return true.
     */
    @Override
    protected boolean canSeekGesture() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        return true;
    }

    @Override
    protected boolean isVolumeValid(int seekTime, int mAllowGestureAdjustVolume) {
        if (brightnessDialog == null) {
            brightnessDialog = new VolumeDialog(getContext());
        }
        brightnessDialog.show(seekTime, mAllowGestureAdjustVolume);
        return true;
    }

    @Override
    protected boolean canVolumeGesture() {
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
        }
        return true;
    }

    @Override
    protected boolean isBrightnessValid(int showAndGetFloatingBrightness, int mAllowGestureAdjustBrightness) {
        if (volumeDialog == null) {
            volumeDialog = new BrightnessDialog(getContext());
        }
        volumeDialog.show(showAndGetFloatingBrightness, mAllowGestureAdjustBrightness);
        return true;
    }

    @Override
    protected boolean canBrightnessGesture() {
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
        return true;
    }

    @Override
    protected void onWindowFocusGained() {
        View popupRootView = View.inflate(getContext(), ResourceIds.LayoutIds.dlplayer_audio_guide_layout, null);
        TextView content = popupRootView.findViewById(ResourceIds.ViewIds.dlplayer_audio_guide_content);
        String tips = getContext().getString(ResourceIds.StringIds.dlplayer_audio_guide);
        String value = getContext().getString(ResourceIds.StringIds.dlplayer_audio_guide_select);

        SpannableStringBuilder style = new SpannableStringBuilder(tips);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), ResourceIds.ColorResources.dlplayer_main_color));
        // The highlight covers the first match of the selected phrase: for tips "abcXYZ" and value
        // "XYZ", indexOf is 3 and the span ends at 6. If the phrase is missing, no popup is shown.
        int indexOf = tips.indexOf(value);
        int index = tips.indexOf(value) + value.length();
        if (indexOf == -1 || index == -1) {
            return;
        }
        style.setSpan(foregroundColorSpan, indexOf, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(style);
        // Any popup still showing is closed first, so repeated focus gains never stack several
        // guides.
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
        guidePopup = new PopupWindow(popupRootView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Anchored under the switch-to-video button with zero offset.
        guidePopup.showAsDropDown(switchVideoButton, 0, 0);
    }

    @Override
    protected void hideControls() {
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
            guidePopup = null;
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        super.release();
        PlayerLog.info("AudioPlayerView", "release");
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // speedDialog is declared in the base class and is closed here along with this class's own
        // dialogs, so none stays attached after release.
        if (speedDialog != null) {
            speedDialog.dismiss();
            speedDialog = null;
        }
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
            brightnessDialog = null;
        }

        if (volumeDialog != null) {
            volumeDialog.dismiss();
            volumeDialog = null;
        }

        // The popup reference is cleared only when the popup was still showing.
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
            guidePopup = null;
        }
    }


    @Override
    public int getChildrenLayoutId() {
        return ResourceIds.LayoutIds.dlplayer_audio_speed;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        AudioManager2.getInstance().destroy();
        toggleSpeedTab();
    }

    private void toggleSpeedTab() {
        // The label is changed only on the main thread; a call from any other thread leaves the
        // old text in place.
        if (Looper.myLooper() == Looper.getMainLooper() && speedButton != null) {
            speedButton.setText(String.format(getResources().getString(ResourceIds.StringIds.dlplayer_audio_tab_speed), PlayerSettings.getInstance().getSpeed()));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Playback is released on pause only when the status is 2 and the float-view flag is on;
        // in every other case it keeps going.
        if (AudioManager2.getInstance().getPlayStatus() == 2) {
            if (allowFloatView){
                AudioManager2.getInstance().release();
            }
        }
    }

    @Override
    public void onPlayerReady() {
        // The lock screen opens only when the status is 2 and the speed-switch flag, set through
        // setAllowFloatView, is on.
        if (context != null && AudioManager2.getInstance().getPlayStatus() == 2) {
            if (AudioManager2.getInstance().isSpeedSwitchEffective()) {
                //开启锁屏
                try {
                    Intent intent = new Intent(context, MusicLockActivity.class);
                    // NEW_TASK lets the start work even when the stored context is not an
                    // Activity; any failure to start is only printed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }


    @Override
    public void setPlayerViewItem(PlayerViewItem playerViewItem) {
        this.playerViewItem = playerViewItem;
    }

    /**
     * This one flag controls both the release on pause and the lock-screen launch in
     * onPlayerReady.
     */
    public void setAllowFloatView(boolean allow) {
        allowFloatView = allow;
        AudioManager2.getInstance().setSpeedSwitchEffective(allow);
    }
}
