/*
 * Holds what a player screen needs while handling swipe gestures: the rule for whether gestures
 * are answered, the system audio and power managers, and three overlay dialogs for brightness,
 * volume and seek progress. Callers set the mode with setTinyGesture and call
 * registerSystemService before reading the managers. They then show dialogs during a gesture and
 * dismiss them when it ends. Each dialog is created on its first show and reused afterwards.
 */
package com.obdera.dlliveuikit.gesture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdera.dlliveuikit.dialog.DLBrightnessDialog;
import com.obdera.dlliveuikit.dialog.DLProgressDialog;
import com.obdera.dlliveuikit.dialog.DLVolumeDialog;

import java.util.TimerTask;

public class GestureUtil {
    /**
     * 播放/暂停/停止视图
     */
    private ImageView ivPlayIcon;

    private TextView tvNowTime;

    private SeekBar replaySeekBar;

    private TextView tvAllTime;

    private TimerTask timerTask;

    /**
     * Created on the first showBrightnessDialog call and then reused; until then
     * dismissBrightnessDialog does nothing.
     */
    protected DLBrightnessDialog mDLBrightnessDialog;    //亮度弹窗
    protected DLVolumeDialog mDLVolumeDialog;    //音量弹窗
    private DLProgressDialog mProgressDialog;    //进度条弹窗
    /**
     * Used both for system service lookups and as the context every dialog is built with.
     */
    private Activity context;
    /**
     * Starts in tiny-window mode, so while isTinyGesture is false gestures are ignored until
     * setTinyGesture passes MODE_FULL_WINDOW.
     */
    protected int playerWindowMode = RepayModeConstants.MODE_TINY_WINDOW;
    /**
     * While true, isResponseGesture returns false in every mode.
     */
    protected boolean isLockScreen = false;    //是否锁屏

    protected AudioManager mAudioManager;    //音量管理器
    protected PowerManager mPowerManager;    //电源管理器
    private boolean isTinyGesture = false;    //是否是小窗播放手势


    public GestureUtil(Activity context) {
        this.context = context;
    }


    /**
     * 设置普通手势
     *
     * @param isTinyGesture
     */
    public void setTinyGesture(boolean isTinyGesture, int mode) {
        this.isTinyGesture = isTinyGesture;
        playerWindowMode = mode;
    }


    /**
     * Outside the full window both managers are cleared, so the getters return null and callers
     * must check before use.
     */
    public void registerSystemService(boolean isFullWindow) {
        if (isFullWindow) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        } else {
            mAudioManager = null;
            mPowerManager = null;
        }
    }

    /**
     * 是否响应手势
     *
     * @return
     */
    public boolean isResponseGesture() {
        // Example: isTinyGesture false, mode 11 and unlocked gives true; the same while locked
        // gives false; isTinyGesture true in mode 10 gives true.
        return (isTinyGesture | playerWindowMode == RepayModeConstants.MODE_FULL_WINDOW) && !isLockScreen;
    }

    public AudioManager getAudioManager() {
        return mAudioManager;
    }

    public PowerManager getPowerManager() {
        return mPowerManager;
    }

    /**
     * 显示亮度弹窗
     *
     * @param curPer 当前亮度百分比
     * @param maxPer 最大亮度百分比
     * @return
     */
    public boolean showBrightnessDialog(int curPer, int maxPer) {
        // Lazy creation: later calls reuse the same dialog instance.
        if (mDLBrightnessDialog == null) {
            mDLBrightnessDialog = new DLBrightnessDialog(context);
        }
        mDLBrightnessDialog.show(curPer, maxPer);
        return true;
    }

    /**
     * 显示音量信号
     *
     * @param volume    当前音量百分比
     * @param maxVolume 最大音量百分比
     * @return
     */
    public boolean showVolumeDialog(int volume, int maxVolume) {
        if (mDLVolumeDialog == null) {
            mDLVolumeDialog = new DLVolumeDialog(context);
        }
        mDLVolumeDialog.show(volume, maxVolume);
        return true;
    }

    /**
     * 显示进度条弹窗
     *
     * @param newPos   用户设置的进度
     * @param curPos   当前进度
     * @param botTime  总时长
     * @return
     */
    public boolean showProgressDialog(View parentView, int newPos, int curPos, int botTime) {
        // The progress dialog also needs the view it is shown against, passed on every call.
        if (mProgressDialog == null) {
            mProgressDialog = new DLProgressDialog(context);
        }
        mProgressDialog.show(parentView, newPos, curPos, botTime);

        return true;
    }


    /**
     * 关闭亮度弹窗
     *
     * @return
     */
    public boolean dismissBrightnessDialog() {
        // Before any show the field is null and nothing is dismissed; the result is true either
        // way.
        if (mDLBrightnessDialog != null) {
            mDLBrightnessDialog.dismiss();
        }
        return true;
    }

    /**
     * 关闭音量弹窗
     *
     * @return
     */
    public boolean dismissVolumeDialog() {
        if (mDLVolumeDialog != null) {
            mDLVolumeDialog.dismiss();
        }
        return true;
    }



    /**
     * 关闭进度弹窗
     *
     * @return
     */
    public boolean dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        return true;
    }


}
