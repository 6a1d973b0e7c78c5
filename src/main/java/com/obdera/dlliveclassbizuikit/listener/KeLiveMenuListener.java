/*
 * Callbacks through which KeLiveMenuLayout reports icon taps and state changes. Boolean arguments
 * carry the requested new state, and list arguments are the option lists the layout last received
 * from the live SDK, passed on unchanged.
 */
package com.obdera.dlliveclassbizuikit.listener;

import android.view.View;

import com.obdera.dllivesdk.entry.DLLineInfo;
import com.obdera.dllivesdk.entry.DLQualityInfo;
import com.obdera.dllivesdk.entry.DLRenderInfo;

import java.util.ArrayList;

/**
 * @describe 直播间功能操作回调
 */

public interface KeLiveMenuListener {

    void onLockChanged(boolean isLock);

    void onShareClick();

    /**
     * Receives the requested follow state; the layout changes its own follow icon only when
     * setFollowState is called.
     */
    void onFollowChanged(boolean isFollow);

    void onSwitchChanged(boolean isCheck);

    void onLinesChanged(ArrayList<DLLineInfo> lines);

    void onSnapshotClick();

    void onOrientationChanged(boolean isLandscape);

    void onLinkMicClick(View view);

    void onChatToggled(boolean isOpen);

    void onQualityChanged(ArrayList<DLQualityInfo> dlQualityInfos);

    void onRenderChanged(ArrayList<DLRenderInfo> dlRenderInfos);
}
