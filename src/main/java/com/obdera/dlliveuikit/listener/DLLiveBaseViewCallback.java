/*
 * Callbacks through which the live screen's base layout hands its sub-views to an implementer: the
 * outer and inner RelativeLayout expansion containers, the send input layout, the business view,
 * the top menu view and the menu stack view. Each method passes one view.
 */
package com.obdera.dlliveuikit.listener;

import android.widget.RelativeLayout;

import com.obdera.dlliveuikit.live.view.menu.DLLiveBusinessView;
import com.obdera.dlliveuikit.live.view.menu.DLLiveMenuStackView;
import com.obdera.dlliveuikit.live.view.menu.DLMenuTopView;
import com.obdera.dlliveuikit.live.view.send.DLSendInputLayout;

/**
 * desc : 直播基础View的回调结果
 */
public interface DLLiveBaseViewCallback {

    void onLiveOuterExpendLayout(RelativeLayout linOuterExpend);

    void onLiveInnerExpendLayout(RelativeLayout rlInnerExpend);

    void onSendInputView(DLSendInputLayout sendInputView);

    void onBusinessView(DLLiveBusinessView businessView);

    void onMenuTopView(DLMenuTopView menuTopView);

    void onMenuStackView(DLLiveMenuStackView menuStackView);

}
