/*
 * Drives roll call popups from live stream events. The constructor registers a listener with the
 * DLLiveCoreHandler singleton. Its start event creates the popup on first use and shows it with a
 * title and countdown, and its stop event tears the popup down. isRollCallShow turns true on start
 * and false on dismiss, and it gates both recentring on configuration changes and hiding.
 */
package com.obdera.dlliveuikit.pop.rollcall;

import android.content.Context;
import android.view.View;

import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dlliveuikit.DLLiveCoreHandler;
import com.obdera.dlliveuikit.listener.DLLiveStreamRollCallListener;
import com.obdera.dlliveuikit.pop.DragPopupWindow;
import com.obdera.liveplus.uikit.R;

public class DLRollCallHandler {
    private View mRootView;
    private Context mContext;
    private DLRollCallPopup mRollCallPopup;
    private boolean isRollCallShow = false;
    
    
    public DLRollCallHandler(Context context, View rootView) {
        this.mRootView = rootView;
        this.mContext = context;
        DLLiveCoreHandler.getInstance().setLiveStreamRollCallListener(dlLiveStreamRollCallListener);
    }
    
    /**
     * Builds the popup once. A null context leaves mRollCallPopup null, so startRollCall then
     * shows nothing.
     */
    private void initRollCall(Context context) {
        if (context == null) {
            return;
        }
        mRollCallPopup = new DLRollCallPopup(context);
        mRollCallPopup.setOnPopupDismissListener(new DragPopupWindow.OnPopupDismissListener() {
            @Override
            public void onDismiss() {
                isRollCallShow = false;
            }
        });
        mRollCallPopup.setRollCallListener(new DLRollCallClickListener() {
            @Override
            public void sendRollCall() {
                // Sends the sign-in through DLLiveManager and then shows a success toast. The
                // popup disables its button and closes after this returns.
                DLLiveManager.getInstance().sendRollCall();
                ToastUtils.showToast(mContext, mContext.getString(R.string.live_sign_success));
            }
        });
    }
    
    private DLLiveStreamRollCallListener dlLiveStreamRollCallListener = new DLLiveStreamRollCallListener() {
        @Override
        public void onStartRollCall(String startSignTitle, int duration) {
            startRollCall(startSignTitle, duration);
        }
        
        @Override
        public void onStopRollCall() {
            stopRollCall();
        }
    };
    
    public void startRollCall(String title, int time) {
        if (mRollCallPopup == null) {
            // The popup is created from the root view's context, not from the mContext given to
            // the constructor.
            initRollCall(mRootView.getContext());
        }
        if (mRollCallPopup != null) {
            isRollCallShow = true;
            mRollCallPopup.show(mRootView);
            mRollCallPopup.startRollcall(time);
            mRollCallPopup.setTitle(title);
        }
    }
    
    public void stopRollCall() {
        if (mRollCallPopup != null) {
            // Dismisses the popup and cancels its countdown.
            mRollCallPopup.onDestroy();
        }
    }
    
    
    public void onConfigurationChanged() {
        if (isRollCallShow && mRollCallPopup != null) {
            mRollCallPopup.updateAtCenter();
        }
    }
    
    
    public void hidePopup() {
        if (isRollCallShow && mRollCallPopup != null) {
            mRollCallPopup.dismiss();
        }
    }
}
