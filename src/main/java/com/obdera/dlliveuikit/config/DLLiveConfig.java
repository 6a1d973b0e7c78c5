/*
 * Holds the settings for a live-stream screen: feature flags, optional callbacks and an optional
 * map of extra fragments. Each setter stores one value and returns this, so a whole setup can be
 * written as one chained expression. Callers later read the flags and callbacks through the
 * getters. They also pass views, layouts and link URLs to the forwarding methods, which hand them
 * to the registered listener or do nothing when none is set. Because of this, the view callback
 * and link listeners must be set before those forwarding methods run, or the values are dropped
 * silently.
 */
package com.obdera.dlliveuikit.config;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.obdera.dlliveuikit.listener.DLAnnounceClickLinkListener;
import com.obdera.dlliveuikit.listener.DLInfoClickLinkListener;
import com.obdera.dlliveuikit.listener.DLLiveBaseViewCallback;
import com.obdera.dlliveuikit.listener.DLLiveOnBackPressedCallback;
import com.obdera.dlliveuikit.listener.DLOnSwitchOrientationCallback;
import com.obdera.dlliveuikit.live.view.menu.DLLiveBusinessView;
import com.obdera.dlliveuikit.live.view.menu.DLLiveMenuStackView;
import com.obdera.dlliveuikit.live.view.menu.DLMenuTopView;
import com.obdera.dlliveuikit.live.view.send.DLSendInputLayout;

import java.util.LinkedHashMap;

public class DLLiveConfig {
    /**
     * Every flag starts false, so a feature stays off unless its isSupport(boolean) setter is
     * called with true.
     */
    private boolean mIsSupportGift;
    private boolean mIsSupportLinkMic;
    private boolean mIsSupportSnapshot;
    private boolean mIsSupportLiveInfo;
    private boolean mIsSupportOnlineNumber;

    /**
     * Callback fields start null; the getters return that null as is when no setter has run.
     */
    private DLOnSwitchOrientationCallback mDLOnSwitchOrientationCallback;

    private DLLiveOnBackPressedCallback mDLLiveOnBackPressedCallback;

    /**
     * One callback receives all six view and layout hand-offs, so replacing it redirects all of
     * them at once.
     */
    private DLLiveBaseViewCallback mDLLiveBaseViewCallback;

    /**
     * Separate listeners keep live-info links apart from announcement links; each is consulted
     * only by its own forwarding method.
     */
    private DLInfoClickLinkListener mDLInfoClickLinkListener;
    private DLAnnounceClickLinkListener mDLAnnounceClickLinkListener;

    /**
     * Keeps the caller's map itself, not a copy; later changes the caller makes to it show up in
     * getFragments, and LinkedHashMap keeps insertion order.
     */
    private LinkedHashMap<String, Fragment> fragmentLinkedHashMap;

    /**
     * 是否支持礼物
     */
    public DLLiveConfig isSupportGift(boolean mIsSupportGift) {
        // The parameter shadows the field name, so this. is needed or the assignment would write
        // the parameter to itself.
        this.mIsSupportGift = mIsSupportGift;
        return this;
    }

    /**
     * 是否支持连麦
     */
    public DLLiveConfig isSupportLinkMic(boolean mIsSupportLinkMic) {
        this.mIsSupportLinkMic = mIsSupportLinkMic;
        return this;
    }

    /**
     * 是否支持截屏
     */
    public DLLiveConfig isSupportSnapshot(boolean mIsSupportSnapshot) {
        this.mIsSupportSnapshot = mIsSupportSnapshot;
        return this;
    }

    /**
     * 是否支持在线人数
     */
    public DLLiveConfig isSupportOnlineNumber(boolean isSupportOnlineNumber) {
        this.mIsSupportOnlineNumber = isSupportOnlineNumber;
        return this;
    }

    /**
     * 是否支持直播信息
     */
    public DLLiveConfig isSupportLiveInfo(boolean isSupportLiveInfo) {
        this.mIsSupportLiveInfo = isSupportLiveInfo;
        return this;
    }


    /**
     * 拦截返回键事件
     */
    public DLLiveConfig interceptOnBackPress(DLLiveOnBackPressedCallback dlliveOnBackPressedCallback) {
        this.mDLLiveOnBackPressedCallback = dlliveOnBackPressedCallback;
        return this;
    }

    /**
     * 切换横竖屏的回调事件
     */
    public DLLiveConfig setSwitchOrientationCallback(DLOnSwitchOrientationCallback switchOrientationCallback) {
        this.mDLOnSwitchOrientationCallback = switchOrientationCallback;
        return this;
    }


    /**
     * 添加自定义的Fragment
     */
    public DLLiveConfig addFragments(LinkedHashMap<String, Fragment> fragmentLinkedHashMap) {
        // A second call replaces the stored map rather than merging entries into it.
        this.fragmentLinkedHashMap = fragmentLinkedHashMap;
        return this;
    }

    /**
     * 需要将一些view的点击事件回调出来时采用
     */
    public DLLiveConfig setDLLiveBaseViewCallback(DLLiveBaseViewCallback dlLiveBaseViewCallback) {
        this.mDLLiveBaseViewCallback = dlLiveBaseViewCallback;
        return this;
    }

    /**
     * 需要将点击直播信息的超链接时采用
     */
    public DLLiveConfig setDLLinkUrlListener(DLInfoClickLinkListener infoClickLinkListener) {
        this.mDLInfoClickLinkListener = infoClickLinkListener;
        return this;
    }

    /**
     * 需要将点击公告的超链接时采用
     */
    public DLLiveConfig setDLAnnounceUrlListener(DLAnnounceClickLinkListener announceClickLinkListener) {
        this.mDLAnnounceClickLinkListener = announceClickLinkListener;
        return this;
    }

    /**
     * Passes the URL through unchanged, including null; without a listener the click is ignored.
     */
    public void setLinkUrl(String url) {
        if (mDLInfoClickLinkListener != null) {
            mDLInfoClickLinkListener.clickLinkUrl(url);
        }
    }

    /**
     * Goes to the announcement listener only, never to the live-info listener, even when just one
     * of the two is set.
     */
    public void setAnnounceLinkUrl(String url) {
        if (mDLAnnounceClickLinkListener != null) {
            mDLAnnounceClickLinkListener.clickLinkUrl(url);
        }
    }

    /**
     * Forwards the view only when setDLLiveBaseViewCallback was called earlier; otherwise the view
     * is not passed on.
     */
    public void setBusinessView(DLLiveBusinessView businessView) {
        if (mDLLiveBaseViewCallback != null) {
            mDLLiveBaseViewCallback.onBusinessView(businessView);
        }
    }

    public void setMenuTopView(DLMenuTopView menuTopView) {
        if (mDLLiveBaseViewCallback != null) {
            mDLLiveBaseViewCallback.onMenuTopView(menuTopView);
        }
    }

    public void setMenuStackView(DLLiveMenuStackView menuStackView) {
        if (mDLLiveBaseViewCallback != null) {
            mDLLiveBaseViewCallback.onMenuStackView(menuStackView);
        }
    }

    public void setSendInputView(DLSendInputLayout sendInputLayout) {
        if (mDLLiveBaseViewCallback != null) {
            mDLLiveBaseViewCallback.onSendInputView(sendInputLayout);
        }
    }

    /**
     * The inner and outer layouts go to two different callback methods.
     */
    public void setLiveInnerExpendLayout(RelativeLayout parentInnerLayout) {
        if (mDLLiveBaseViewCallback != null) {
            mDLLiveBaseViewCallback.onLiveInnerExpendLayout(parentInnerLayout);
        }
    }

    public void setLiveOuterExpendLayout(RelativeLayout parentOuterLayout) {
        if (mDLLiveBaseViewCallback != null) {
            mDLLiveBaseViewCallback.onLiveOuterExpendLayout(parentOuterLayout);
        }
    }

    public boolean isSupportGift() {
        return mIsSupportGift;
    }

    public boolean isSupportLinkMic() {
        return mIsSupportLinkMic;
    }

    public boolean isSupportSnapshot() {
        return mIsSupportSnapshot;
    }

    /**
     * Returns null unless interceptOnBackPress was called, so callers must null-check before using
     * it.
     */
    public DLLiveOnBackPressedCallback getDLLiveOnBackPressedCallback() {
        return mDLLiveOnBackPressedCallback;
    }

    public DLOnSwitchOrientationCallback getDLOnSwitchOrientationCallback() {
        return mDLOnSwitchOrientationCallback;
    }

    public boolean isSupportOnlineNumber() {
        return mIsSupportOnlineNumber;
    }

    public boolean isSupportLiveInfo() {
        return mIsSupportLiveInfo;
    }


    /**
     * Null until addFragments is called; an empty map and a missing map are different cases for
     * callers.
     */
    public LinkedHashMap<String, Fragment> getFragments() {
        return fragmentLinkedHashMap;
    }
}
