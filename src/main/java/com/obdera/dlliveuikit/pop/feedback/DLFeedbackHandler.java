/*
 * Shows a satisfaction feedback dialog during a live stream and sends the answer. Constructing the
 * handler registers a stream listener with DLLiveCoreHandler. When that listener fires,
 * DLLiveManager reports hasFeedback and a root view exists, startFeedback builds a DLFeedbackPop
 * on first use and shows it. The dialog's submit callback sends the rating and text through
 * DLLivePlusICManager and toasts success or failure. isFeedbackShow follows show and dismiss, so
 * hidePopup and stopFeedback only dismiss a dialog marked as showing.
 */
package com.obdera.dlliveuikit.pop.feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dlliveuikit.DLLiveCoreHandler;
import com.obdera.dlliveuikit.listener.DLLiveStreamFeedbackListener;
import com.obdera.live.res.R;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;

/**
 * Description : 评价 -- 主要做手动的评价提示
 */
public class DLFeedbackHandler {
    private View mRootView;
    private Context mContext;
    private DLFeedbackPop mFeedbackPopup;
    /**
     * True from show() until the dialog's dismiss callback runs.
     */
    private boolean isFeedbackShow = false;

    public DLFeedbackHandler(Context context, View rootView) {
        mRootView = rootView;
        this.mContext = context;

        // The listener field is declared below, but as a field initializer it is assigned before
        // this constructor body runs, so the registered listener is non-null.
        DLLiveCoreHandler.getInstance().setDLLiveStreamFeedbackListener(dlLiveStreamFeedbackListener);
    }

    private final DLLiveStreamFeedbackListener dlLiveStreamFeedbackListener = new DLLiveStreamFeedbackListener() {
        @Override
        public void onFeedback() {
            if (DLLiveManager.getInstance().hasFeedback() && mRootView != null) {
                startFeedback(mRootView);
            }
        }
    };

    public void startFeedback(View rootView) {
        // The dialog is built once, from the root view's context, and the same instance is reused
        // on later calls.
        if (mFeedbackPopup == null) {
            initFeedback(rootView.getContext());
        }
        // Checked again because initFeedback leaves the dialog null when the context is null.
        if (mFeedbackPopup != null) {
            isFeedbackShow = true;
            mFeedbackPopup.show();
        }
    }

    private void initFeedback(Context context) {
        if (context == null) {
            return;
        }
        mFeedbackPopup = new DLFeedbackPop(context);
        mFeedbackPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal resets the flag, whether it comes from submit, the close icon or
                // hidePopup.
                isFeedbackShow = false;
            }
        });
        mFeedbackPopup.setFeedbackListener(new DLFeedbackClickListener() {
            @Override
            public void sendFeedback(String isSatisfied, String content) {
                // isSatisfied arrives as "1" or "0" from DLFeedbackPop; the outcome is reported
                // only by a toast in the dialog's context.
                DLLivePlusICManager.getInstance().onDLLPICSendGroupFeedback(isSatisfied, content, new OnLivePlusResultCallback<String>() {
                    @Override
                    public void onSuccess(int code, String message) {
                        ToastUtils.show(context, R.string.liveplus_feedback_success);
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.show(context, R.string.liveplus_feedback_fail);
                    }
                });
            }
        });
    }

    /**
     * 退出时反馈秒停
     */
    public void stopFeedback() {
        hidePopup();
    }

    /**
     * 隐藏评价弹窗
     */
    public void hidePopup(){
        if (isFeedbackShow && mFeedbackPopup != null) {
            mFeedbackPopup.dismiss();
        }
    }

    @Deprecated
    public void update(View view) {

    }
}
