/*
 * A bar for a live room that shows one of two panels: the link-mic panel, with a ticking status
 * label and an action button, or the room-resting panel, with a counting text label. The public
 * style methods choose the panel through setViewsIsVisible and slide the whole view in or out by
 * animating translationY. They also start or stop a one-second RxJava interval whose Disposable is
 * kept in mDisposable. Each countdown cancels the previous timer first, the hide paths cancel it,
 * and detaching from the window disposes it. Button taps are forwarded to the callback set by
 * setRoomStateChangeCallback.
 */
package com.obdera.dlliveuikit.live.view.state;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dlliveuikit.pop.linkmic.DLLinkMicStateChangeCallback;
import com.obdera.dlliveuikit.util.TimeUtil;
import com.obdera.live.ui.R;
import com.pritaren.liveplus.util.DateTimeUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 直播间View，包含连麦和状态
 */
public class DLLiveLinkMicStateView extends RelativeLayout {

    /**
     * Kept for inflation and for the string lookups made inside the timer callbacks.
     */
    private Context mContext;

    private LinearLayout linkMicContainerLL;
    private LinearLayout roomStateContainerLL;

    private ImageView roomStateIv;
    private TextView mLinkMicStateTv;
    private TextView roomStateTextTv;
    private TextView roomTimeTv;
    private TextView mLinkMicBtn;

    /**
     * May stay null; both click listeners check it before forwarding a tap.
     */
    private DLLinkMicStateChangeCallback mLinkMicChangeCallback;
    /**
     * Length in milliseconds of both the slide-in and the slide-out animation.
     */
    public static final int ANIM_DURATION = 150;

    public DLLiveLinkMicStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    /**
     * 设置状态变化回调
     *
     * @param callback
     */
    public void setRoomStateChangeCallback(DLLinkMicStateChangeCallback callback) {
        mLinkMicChangeCallback = callback;
    }

    /**
     * Handle of the one running interval timer. It is set in each timer's onSubscribe and cleared
     * by cancelTimer.
     */
    private Disposable mDisposable = null;
    /**
     * The slide-out animation last started by animatorGone.
     */
    private ObjectAnimator mGoneAnimator = null;
    /**
     * Put on the action button while an application is pending, so a tap cancels the request.
     */
    private final OnClickListener connectCancelListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mLinkMicChangeCallback != null) {
                mLinkMicChangeCallback.onCancelLinkMic();
            }
        }
    };
    /**
     * Put on the action button while connecting, so a tap hangs up.
     */
    private final OnClickListener hangUpListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mLinkMicChangeCallback != null) {
                mLinkMicChangeCallback.onHangUpLinkMic();
            }
        }
    };

    public DLLiveLinkMicStateView(Context context) {
        this(context, null);
    }

    public DLLiveLinkMicStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.view_state_live_linkmic, this, true);
        linkMicContainerLL = findViewById(R.id.link_mic_container_ll);
        roomStateContainerLL = findViewById(R.id.room_state_container_ll);

        mLinkMicStateTv = findViewById(R.id.rtc_state_tv);
        mLinkMicBtn = findViewById(R.id.rtc_act_btn);

        roomStateTextTv = findViewById(R.id.room_state_tv);
        roomStateIv = findViewById(R.id.room_state_iv);
        roomTimeTv = findViewById(R.id.room_time_tv);
    }

    /**
     * 进入申请中状态
     */
    public void styleLinkMicTryConnecting(String mode) {
        changeStyleLinkMic();
        mLinkMicBtn.setBackgroundResource(R.drawable.bg_link_mic_cancel);
        mLinkMicBtn.setText(R.string.rtc_applying_cancel);
        mLinkMicBtn.setOnClickListener(connectCancelListener);
        // The minimum width is measured from the label with three dots, its longest form, so the
        // label does not resize as the dots cycle. The video string is measured for both modes.
        mLinkMicStateTv.setMinWidth(measureTextWidth(mLinkMicStateTv,
                mContext.getString(R.string.rtc_type_video_applying, "...")));
        // "1" starts the video applying timer and "0" the audio one. Any other value, including
        // null, starts no new timer.
        if ("1".equals(mode)) {
            countDownLinkMic(R.string.rtc_type_video_applying, "");
        } else if("0".equals(mode)) {
            countDownLinkMic(R.string.rtc_type_audio_applying, "");
        }
    }

    /**
     * 进入连麦连接中
     */
    public void styleLinkMicConnecting() {
        changeStyleLinkMic();
        mLinkMicBtn.setBackgroundResource(R.drawable.bg_link_mic_hang_up);
        mLinkMicBtn.setText(R.string.rtc_hang_up);
        mLinkMicBtn.setOnClickListener(hangUpListener);
        // The minimum width comes from the label with "00:00", so the ticking time does not change
        // the width while the digit count stays the same.
        mLinkMicStateTv.setMinWidth(measureTextWidth(mLinkMicStateTv, mContext.getString(R.string.rtc_connecting, "00:00")));
        countDownLinkMic(R.string.rtc_connecting, "00:00");
    }

    private int measureTextWidth(TextView textView, String text) {

        // Width in pixels of the text drawn with the view's current paint, truncated to an int.
        return (int) textView.getPaint().measureText(text);
    }

    /**
     * 切换GONE
     */
    public void styleLinkMicHangUp() {
        // changeStyleGone already cancels the timer and sets mDisposable to null, so the
        // cancelTimer call after it does nothing.
        changeStyleGone();
        cancelTimer();
    }

    /**
     * 切换GONE
     */
    public void switchLinkMicFinish() {
        changeStyleGone();
        cancelTimer();
    }

    /**
     * 切换上课中
     */
    public void styleClassLiving() {
        // Hides the bar and stops any running timer through changeStyleGone.
        changeStyleGone();
    }

    /**
     * 切换休息中
     */
    public void styleClassResting(long startNum) {
        // changeStyleRoomState makes the time view visible, then the next two lines hide the icon
        // and the time view again. Only the text label remains, and the resting timer fills it.
        changeStyleRoomState();
        roomStateIv.setVisibility(View.GONE);
        roomTimeTv.setVisibility(View.GONE);
        countDownRoomResting(startNum);
    }

    //******************* 内部实现细节 *********************

    /**
     * 切换连麦状态样式
     */
    private void changeStyleLinkMic() {
        // The slide-in starts before the child visibilities change, but both happen in the same
        // frame.
        animatorVisible();
        setViewsIsVisible(true, false, false);
    }

    /**
     *  切换房间状态样式
     */
    private void changeStyleRoomState() {
        animatorVisible();
        setViewsIsVisible(false, true, true);
    }
    /**
     * 切换View消失
     */
    private void changeStyleGone() {
        cancelTimer();
        animatorGone();
    }

    private void animatorVisible() {
        // Only slides in when not already visible or while sliding out, so moving between visible
        // states does not replay the animation. A running slide-out is dropped without hiding.
        boolean hiding = mGoneAnimator != null && mGoneAnimator.isRunning();
        if (hiding) {
            // The listeners must be removed before cancel. Cancel fires onAnimationCancel, which
            // would set GONE and reset the position of a view that is about to be shown.
            mGoneAnimator.removeAllListeners();
            mGoneAnimator.cancel();
        }
        // Example: with a height of 120 px, the view starts 120 px lower and moves up to 0 over
        // 150 ms.
        if (getVisibility() != VISIBLE || hiding) {
            setVisibility(VISIBLE);
            ObjectAnimator.ofFloat(this, "translationY",
                    getHeight(), 0).setDuration(ANIM_DURATION).start();
        }
    }

    private void animatorGone() {
        // The position is captured before the slide, so both the end and cancel listeners can put
        // the view back in place after hiding it.
        final float x = getX();
        final float y = getY();
        // Slides down by the view's full height. Visibility is not checked first, so an already
        // hidden view still runs the animator and the GONE listener.
        ObjectAnimator heightAnimator = ObjectAnimator.ofFloat(this, "translationY",
                0, getHeight());
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                setVisibility(GONE);
                setX(x);
                setY(y);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                setX(x);
                setY(y);
            }
        });
        // Stored so that animatorVisible can find a slide-out in progress and cancel it.
        mGoneAnimator = heightAnimator;
        heightAnimator.setDuration(ANIM_DURATION).start();
    }

    /**
     * 是否展示连麦和房间状态的两个view
     *
     * @param linkMicVisible   属性为true时，才展示连麦View
     * @param roomStateVisible 属性为true时，才展示房间状态的View
     * @param roomTimeVisible  属性为true时，才展示房间状态的计时View
     */
    private void setViewsIsVisible(boolean linkMicVisible, boolean roomStateVisible, boolean roomTimeVisible) {
        // If any of the three views is missing, no visibility changes.
        if (linkMicContainerLL != null && roomStateContainerLL != null && roomTimeTv != null) {

            if (linkMicVisible) {
                linkMicContainerLL.setVisibility(View.VISIBLE);
            } else {
                linkMicContainerLL.setVisibility(View.GONE);
            }

            // roomTimeVisible only matters when the room panel is shown. Otherwise the time view
            // keeps its state inside the hidden container.
            if (roomStateVisible) {
                roomStateContainerLL.setVisibility(View.VISIBLE);
                if (roomTimeVisible) {
                    roomTimeTv.setVisibility(View.VISIBLE);
                } else {
                    roomTimeTv.setVisibility(View.GONE);
                }
            } else {
                roomStateContainerLL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 计数间隔为1秒
     *
     * @param startNum
     */
    private void countDownRoomResting(final long startNum) {
        // 开启计时中应关闭先前计时器
        cancelTimer();
        // interval emits 0, 1, 2 and so on, the first value one second after subscribing, on
        // RxJava's computation scheduler. observeOn moves each text update to the main thread.
        Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).take(Integer.MAX_VALUE).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Storing the Disposable here lets cancelTimer stop this timer. The starting value
                // is shown at once rather than after the first tick.
                mDisposable = d;
                try {
                    roomStateTextTv.setText(mContext.getResources().getString(R.string.live_state_rest) + " " + DateTimeUtil.formatSecondsToTime(startNum));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(Long aLong) {
                try {
                    // For a non-negative startNum this gives aLong + startNum. Example: with
                    // startNum 30, onSubscribe shows 30, tick 0 at one second shows 30 again, and
                    // tick 1 shows 31.
                    aLong = Math.max(aLong, aLong + startNum);
                    roomStateTextTv.setText(mContext.getResources().getString(R.string.live_state_rest) + " " + DateTimeUtil.formatSecondsToTime(aLong));
                } catch (Exception ex) {
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 计时器
     *
     * @param strRes
     * @param defStr
     */
    private void countDownLinkMic(final int strRes, String defStr) {
        // 开启计时中应关闭先前计时器
        cancelTimer();
        // Same one-second main-thread interval as the resting timer. defStr fills the label at
        // once, and the ticks then replace it.
        Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).take(Integer.MAX_VALUE).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                try {
                    if (mContext == null) {
                        return;
                    }
                    // The Disposable is stored only when a context is held.
                    mDisposable = d;
                    mLinkMicStateTv.setText(mContext.getString(strRes, defStr));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNext(Long aLong) {
                try {
                    String strTime = "";
                    // The connecting label shows the tick count formatted by
                    // TimeUtil.getQuesSecond. The applying label instead cycles dots: tick 0 shows
                    // none, 1 shows ".", 3 shows "...", and 4 shows none again, because aLong % 4
                    // is used.
                    if (R.string.rtc_connecting == strRes) {
                        strTime = TimeUtil.getQuesSecond(aLong, 2);
                    } else {
                        for (int i = 0; i < aLong % 4; i++) {
                            strTime += ".";
                        }
                    }
                    mLinkMicStateTv.setText(mContext.getString(strRes, strTime));
                } catch (Exception ex) {
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 取消计时
     */
    private void cancelTimer() {
        // Setting the handle to null makes repeated calls do nothing.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it no longer sets label text after the view leaves the window.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
