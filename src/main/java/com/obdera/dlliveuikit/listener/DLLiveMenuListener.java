/*
 * Callbacks for the live player's menu. Line, quality and render choices arrive with their full
 * option lists, and the danmu, orientation, switch and lock toggles arrive with their new boolean
 * state.
 */
package com.obdera.dlliveuikit.listener;

import android.view.View;

import com.obdera.dllivesdk.entry.DLLineInfo;
import com.obdera.dllivesdk.entry.DLQualityInfo;
import com.obdera.dllivesdk.entry.DLRenderInfo;

import java.util.ArrayList;

/**
 * desc : 菜单监听回调
 */
public interface DLLiveMenuListener {

    /**
     * 点击线路切换
     */
    void onClickLines(ArrayList<DLLineInfo> lineList);

    /**
     * 点击清晰度切换
     */
    void onClickQuality(ArrayList<DLQualityInfo> qiList);

    /**
     * 点击渲染切换
     */
    void onClickRender(ArrayList<DLRenderInfo> renderList);

    /**
     * 弹幕开关
     */
    void onClickDanmuOpen(boolean open);

    /**
     * 横竖屏切换
     */
    void onClickOrientation(boolean isLandscape);

    /**
     * 横竖屏切换（仅横屏使用）
     */
    void onClickSwitch(boolean isChecked);

    /**
     * 屏幕锁定
     */
    void onClickLock(boolean isLockScreen);

    /**
     * 截图
     */
    void onClickSnapshot();

    /**
     * Unlike the others, this one passes the clicked View itself.
     */
    void onClickLinkMic(View view);

}
