/*
 * Callbacks through which the replay screen's base layout hands its sub-views to an implementer:
 * the outer and inner RelativeLayout expansion containers, the business view, the top menu view,
 * the menu stack view and the progress view. The top menu view is the live screen's type.
 */
package com.obdera.dlliveuikit.listener;

import android.widget.RelativeLayout;

import com.obdera.dlliveuikit.live.view.menu.DLMenuTopView;
import com.obdera.dlliveuikit.replay.view.menu.DLReplayBusinessView;
import com.obdera.dlliveuikit.replay.view.menu.DLReplayMenuStackView;
import com.obdera.dlliveuikit.replay.view.menu.DLReplayProgressView;

/**
 * desc : 回放基础View的回调结果
 */
public interface DLReplayBaseViewCallback {

    void onReplayOuterExpendLayout(RelativeLayout linOuterExpend);

    void onReplayInnerExpendLayout(RelativeLayout rlInnerExpend);

    void onBusinessView(DLReplayBusinessView businessView);

    void onMenuTopView(DLMenuTopView menuTopView);

    void onMenuStackView(DLReplayMenuStackView menuStackView);

    void onMenuProgressView(DLReplayProgressView menuProgressView);

}
