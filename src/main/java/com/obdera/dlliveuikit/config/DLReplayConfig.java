/*
 * Holds the settings for a replay screen and works the same way as the live config: chained
 * setters store flags, callbacks and a fragment map, getters read them back, and forwarding
 * methods pass views, layouts and link URLs to a listener only when one is set. It has two flags,
 * a single link listener and no announcement listener. Its view callback takes an extra progress
 * view, and it reuses the live package's DLMenuTopView type. The view callback must be set before
 * the forwarding methods run, or the views are dropped.
 */
package com.obdera.dlliveuikit.config;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.obdera.dlliveuikit.listener.DLInfoClickLinkListener;
import com.obdera.dlliveuikit.listener.DLOnSwitchOrientationCallback;
import com.obdera.dlliveuikit.listener.DLReplayBaseViewCallback;
import com.obdera.dlliveuikit.listener.DLReplayOnBackPressedCallback;
import com.obdera.dlliveuikit.live.view.menu.DLMenuTopView;
import com.obdera.dlliveuikit.replay.view.menu.DLReplayBusinessView;
import com.obdera.dlliveuikit.replay.view.menu.DLReplayMenuStackView;
import com.obdera.dlliveuikit.replay.view.menu.DLReplayProgressView;

import java.util.LinkedHashMap;

public class DLReplayConfig {
    /**
     * Both flags start false until their setters are called with true.
     */
    private boolean mIsSupportOnlineNumber;
    private boolean mIsSupportReplayInfo;

    private DLOnSwitchOrientationCallback mDLOnSwitchOrientationCallback;

    private DLReplayOnBackPressedCallback mDLReplayOnBackPressedCallback;

    /**
     * One callback receives all six view and layout hand-offs; while it is null each forwarding
     * method does nothing.
     */
    private DLReplayBaseViewCallback mDLReplayBaseViewCallback;

    private DLInfoClickLinkListener mDLInfoClickLinkListener;

    /**
     * Holds the caller's map reference as given; it stays null until addFragments is called.
     */
    private LinkedHashMap<String, Fragment> fragmentLinkedHashMap;

    /**
     * 是否支持在线人数
     */
    public DLReplayConfig isSupportOnlineNumber(boolean isSupportOnlineNumber) {
        this.mIsSupportOnlineNumber = isSupportOnlineNumber;
        return this;
    }

    /**
     * 是否支持回放信息
     */
    public DLReplayConfig isSupportReplayInfo(boolean isSupportReplayInfo) {
        // Assigning through this. is required because the parameter shares the field's name.
        this.mIsSupportReplayInfo = isSupportReplayInfo;
        return this;
    }

    /**
     * 添加自定义的Fragment
     */
    public DLReplayConfig addFragments(LinkedHashMap<String, Fragment> fragmentLinkedHashMap) {
        // A later call replaces the earlier map instead of adding to it.
        this.fragmentLinkedHashMap = fragmentLinkedHashMap;
        return this;
    }

    /**
     * 需要将一些view的点击事件回调出来时采用
     */
    public DLReplayConfig setDLReplayBaseViewCallback(DLReplayBaseViewCallback dlReplayBaseViewCallback) {
        this.mDLReplayBaseViewCallback = dlReplayBaseViewCallback;
        return this;
    }

    /**
     * 需要将点击回放信息的超链接时采用
     */
    public DLReplayConfig setDLLinkUrlListener(DLInfoClickLinkListener infoClickLinkListener) {
        this.mDLInfoClickLinkListener = infoClickLinkListener;
        return this;
    }

    /**
     * 拦截返回键事件
     */
    public DLReplayConfig interceptOnBackPress(DLReplayOnBackPressedCallback dlReplayOnBackPressedCallback) {
        this.mDLReplayOnBackPressedCallback = dlReplayOnBackPressedCallback;
        return this;
    }

    /**
     * 切换横竖屏的回调事件
     */
    public DLReplayConfig setSwitchOrientationCallback(DLOnSwitchOrientationCallback switchOrientationCallback) {
        this.mDLOnSwitchOrientationCallback = switchOrientationCallback;
        return this;
    }

    /**
     * The URL is passed on unchanged; with no listener the click is dropped.
     */
    public void setLinkUrl(String url) {
        if (mDLInfoClickLinkListener != null) {
            mDLInfoClickLinkListener.clickLinkUrl(url);
        }
    }

    public void setBusinessView(DLReplayBusinessView businessView) {
        if (mDLReplayBaseViewCallback != null) {
            mDLReplayBaseViewCallback.onBusinessView(businessView);
        }
    }

    public void setMenuTopView(DLMenuTopView menuTopView) {
        if (mDLReplayBaseViewCallback != null) {
            mDLReplayBaseViewCallback.onMenuTopView(menuTopView);
        }
    }

    public void setMenuStackView(DLReplayMenuStackView menuStackView) {
        if (mDLReplayBaseViewCallback != null) {
            mDLReplayBaseViewCallback.onMenuStackView(menuStackView);
        }
    }

    /**
     * Unlike the live config, a replay screen also hands over its progress view through the same
     * callback.
     */
    public void setMenuProgressView(DLReplayProgressView menuProgressView) {
        if (mDLReplayBaseViewCallback != null) {
            mDLReplayBaseViewCallback.onMenuProgressView(menuProgressView);
        }
    }

    /**
     * Inner and outer layouts go to separate callback methods.
     */
    public void setReplayInnerExpendLayout(RelativeLayout parentInnerLayout) {
        if (mDLReplayBaseViewCallback != null) {
            mDLReplayBaseViewCallback.onReplayInnerExpendLayout(parentInnerLayout);
        }
    }

    public void setReplayOuterExpendLayout(RelativeLayout parentOuterLayout) {
        if (mDLReplayBaseViewCallback != null) {
            mDLReplayBaseViewCallback.onReplayOuterExpendLayout(parentOuterLayout);
        }
    }

    public boolean isSupportOnlineNumber() {
        return mIsSupportOnlineNumber;
    }

    public boolean isSupportReplayInfo() {
        return mIsSupportReplayInfo;
    }

    /**
     * Returns null if interceptOnBackPress was never called, so callers need a null check.
     */
    public DLReplayOnBackPressedCallback getDLReplayOnBackPressedCallback() {
        return mDLReplayOnBackPressedCallback;
    }

    public DLOnSwitchOrientationCallback getDLOnSwitchOrientationCallback() {
        return mDLOnSwitchOrientationCallback;
    }

    /**
     * Returns the same map object that was stored, or null if none was added.
     */
    public LinkedHashMap<String, Fragment> getFragments() {
        return fragmentLinkedHashMap;
    }
}
