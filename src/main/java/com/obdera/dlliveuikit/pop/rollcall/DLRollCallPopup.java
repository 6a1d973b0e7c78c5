/*
 * Shows a draggable roll call card with a title, a countdown in seconds and a sign-in button.
 * startRollcall re-enables and shows the button and countdown, then starts a CountDownTimer that
 * updates the remaining seconds every second and closes the popup at zero. Tapping sign-in
 * notifies the DLRollCallClickListener, disables the button and closes the popup the same way,
 * through onDestroy, which dismisses it and cancels the timer.
 */
package com.obdera.dlliveuikit.pop.rollcall;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.log.Logger;
import com.obdera.dllivesdk.util.WeakHandler;
import com.obdera.dlliveuikit.pop.DragPopupWindow;
import com.obdera.dlliveuikit.util.PopupAnimUtil;
import com.obdera.liveplus.uikit.R;

public class DLRollCallPopup extends DragPopupWindow {
    
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper());
    private CountDownTimer countDownTimer;
    private DLRollCallClickListener rollCallListener;
    /**
     * Countdown length in seconds, set by startRollcall and read by startTimerTask.
     */
    private int duration;
    private TextView titleTv;
    
    public DLRollCallPopup(Context context) {
        super(context);
    }
    
    private TextView reverseTime;
    private TextView performRollcall;
    private ImageView closeBtn;
    
    @Override
    protected void onViewCreated() {
        titleTv = (TextView) findViewById(R.id.tv_sign_title);
        reverseTime = (TextView) findViewById(R.id.tv_sign_in_reverse_time);
        closeBtn = (ImageView) findViewById(R.id.iv_close_sign_pop);
        performRollcall = (TextView) findViewById(R.id.tv_sign_in);
        
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        performRollcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rollCallListener != null) {
                    rollCallListener.sendRollCall();
                }
                // Disabled so a second tap cannot send another sign-in before the popup is gone.
                performRollcall.setEnabled(false);
                onDestroy();
            }
        });
    }
    
    
    @Override
    protected int getContentView() {
        return R.layout.live_plus_rollcall_layout;
    }
    
    @Override
    protected Animation getEnterAnimation() {
        return PopupAnimUtil.getDefScaleEnterAnim();
    }
    
    @Override
    protected Animation getExitAnimation() {
        return PopupAnimUtil.getDefScaleExitAnim();
    }
    
    
    public void startRollcall(int duration) {
        this.duration = duration;
        // Re-enabling is needed because an earlier sign-in tap left the button disabled.
        performRollcall.setEnabled(true);
        reverseTime.setVisibility(View.VISIBLE);
        performRollcall.setVisibility(View.VISIBLE);
        reverseTime.setText(getCountDownString(duration));
        startTimerTask();
    }
    
    public void setTitle(String title) {
        titleTv.setText(title);
    }
    
    private String getCountDownString(int count) {
        return String.valueOf(count);
    }
    
    
    private void startTimerTask() {
        // Cancelling the old timer stops a restarted roll call from running two countdowns that
        // both write the label and close the popup.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        reverseTime.setText(getCountDownString(duration));
        // Total time is duration seconds converted to milliseconds, with one tick each second.
        countDownTimer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.log(TAG, "CountDownTimer " + millisUntilFinished);
                // Integer division drops the fraction, so 4600 ms left shows 4.
                long counter = millisUntilFinished / 1000;
                int recTime = (int) (counter);
                reverseTime.setText(getCountDownString(recTime));
            }
            
            @Override
            public void onFinish() {
                reverseTime.setText(getCountDownString(0));
                // Reaching zero closes the popup just as a stop from outside would.
                onDestroy();
            }
        };
        countDownTimer.start();
    }

    private void stopTimerTask(){
        countDownTimer.cancel();
    }
    
    
    
    /**
     * 销毁
     */
    public void onDestroy() {
        dismiss();
        stopTimerTask();
    }
    
    public void setRollCallListener(DLRollCallClickListener rollCallListener) {
        this.rollCallListener = rollCallListener;
    }
}
