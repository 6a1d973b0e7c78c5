/*
 * Creates a DLLiveAnnounceLayout, pins it to the top of a given parent view, and starts it hidden.
 * It then drives the layout's visibility and text from announcement messages. onAnnouncement moves
 * each message onto the UI thread, where it either hides the layout or shows it and passes the
 * text on. announceContent holds the last text shown, so the layout only gets setAnnounce when the
 * text changes. A link listener set here is passed to the layout. onRelease clears that listener
 * and the open listener on the layout and drops the activity and layout references.
 */
package com.obdera.dlliveuikit.pop.announce.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlliveuikit.pop.announce.AnnounceClickListener;
import com.obdera.dlliveuikit.pop.announce.DLAnnouncementListener;
import com.obdera.dlliveuikit.pop.announce.HandleAnnounceListener;
import com.obdera.dlliveuikit.pop.announce.view.DLLiveAnnounceLayout;
import com.obdera.dlliveuikit.util.MainThreadUtil;

/**
 * @Description :直播间公告相关
 */
public class DLLiveAnnouncementUtil implements DLAnnouncementListener {
    /**
     * Last text given to the layout, stored in StringUtils.toSafeString form; it is reset to "" on
     * removal so the same text shown again is set anew.
     */
    private String announceContent;
    private DLLiveAnnounceLayout liveAnnounceLayout;
    private Activity mActivity;
    private AnnounceClickListener announceClickListener;

    /**
     * If either argument is null, nothing is set up and the layout stays null, so the null-checked
     * methods below do nothing.
     */
    public DLLiveAnnouncementUtil(Activity activity, ViewGroup parentView) {
        if (activity == null || parentView == null) {
            return;
        }
        mActivity = activity;
        initDLLiveHandleAnnounceLayout(activity, parentView);
    }

    private void initDLLiveHandleAnnounceLayout(Context context, ViewGroup parentView) {
        if (context == null || parentView == null) {
            return;
        }
        liveAnnounceLayout = new DLLiveAnnounceLayout(context);
        liveAnnounceLayout.setHandleAnnounceListener(new HandleAnnounceListener() {
            @Override
            public void onOpenAnnounce() {
                openAnnouncePopup();
            }
        });
        // A parent of any other ViewGroup type gets no addView call, so the layout is created but
        // never attached.
        if (parentView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams announceParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            announceParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            parentView.addView(liveAnnounceLayout, announceParams);
        } else if (parentView instanceof FrameLayout) {
            FrameLayout.LayoutParams announceParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            announceParams.topMargin = 0;
            parentView.addView(liveAnnounceLayout, announceParams);
        } else if (parentView instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams announceParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            announceParams.startToStart = ConstraintSet.PARENT_ID;
            announceParams.endToEnd = ConstraintSet.PARENT_ID;
            announceParams.topToTop = ConstraintSet.PARENT_ID;
            parentView.addView(liveAnnounceLayout, announceParams);
        }
        // Hidden until showAnnounceView, openAnnouncePopup or a non-empty message makes it
        // visible.
        liveAnnounceLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化公告提示，内容为空时关闭公告
     */
    public void initAnnounceTip(String content) {
        // This path never updates announceContent, so calling it twice with "A" while
        // announceContent is still null sets the text both times.
        if (TextUtils.isEmpty(content)) {
            hideAnnounceView();
        } else {
            onShowAnnouncement(content);
        }
    }

    /**
     * 展开公告的弹框
     */
    private void openAnnouncePopup() {
        // Same check-then-show steps as showAnnounceView, reached through the layout's open
        // callback.
        if (MainThreadUtil.isActivityDestroyToReturn(mActivity)) {
            return;
        }
        if (liveAnnounceLayout != null) {
            liveAnnounceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detaches both listeners from the layout but does not remove it from its parent view.
     */
    public void onRelease() {
        if (liveAnnounceLayout != null) {
            liveAnnounceLayout.setAnnounceClickListener(null);
            liveAnnounceLayout.setHandleAnnounceListener(null);
            liveAnnounceLayout = null;
        }
        announceClickListener = null;
        mActivity = null;
    }

    public void setAnnounceClickListener(AnnounceClickListener clickListener) {
        // Stored even when no layout exists, for example when the constructor returned early, but
        // then it is never passed to a view.
        announceClickListener = clickListener;
        if (liveAnnounceLayout != null) {
            liveAnnounceLayout.setAnnounceClickListener(clickListener);
        }
    }

    /**
     * 显示公告视图
     */
    public void showAnnounceView() {
        if (MainThreadUtil.isActivityDestroyToReturn(mActivity)) {
            return;
        }
        if (liveAnnounceLayout != null) {
            liveAnnounceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 公告是否正在显示
     */
    public boolean isShowAnnounce(){
        // False when the layout is null; otherwise the answer comes from the layout itself.
        return liveAnnounceLayout != null && liveAnnounceLayout.isShowAnnounce();
    }

    /**
     * 关闭公告视图
     */
    public void hideAnnounceView() {
        if (MainThreadUtil.isActivityDestroyToReturn(mActivity)) {
            return;
        }
        if (liveAnnounceLayout != null) {
            // Hiding goes through the layout's closeSelf rather than a direct visibility change.
            liveAnnounceLayout.closeSelf();
        }
    }

    @Override
    public void onAnnouncement(final boolean isRemove, final String text) {
        if (MainThreadUtil.isActivityDestroyToReturn(mActivity)) {
            return;
        }
        // runOnUiThread runs the block at once on the UI thread or posts it there from any other
        // thread, so view changes and announceContent updates happen on one thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An explicit removal and an empty text are both treated as removal.
                if (isRemove || TextUtils.isEmpty(text)) {
                    if (isShowAnnounce()) {
                        hideAnnounceView();
                    }
                    announceContent = "";
                } else {
                    // Must run before announceContent is updated, because onShowAnnouncement
                    // compares against the previous value; swapping the two lines would always
                    // find them equal and skip setAnnounce.
                    onShowAnnouncement(text);
                    announceContent = StringUtils.toSafeString(text);
                }
            }
        });
    }

    /**
     * 显示公告内容，内容有变化时才重新设置
     */
    private void onShowAnnouncement(String text) {
        showAnnounceView();
        // Both sides use the toSafeString form, so an unchanged text only re-shows the layout
        // without resetting its content.
        if (!StringUtils.toSafeString(text).equals(announceContent)) {
            if (liveAnnounceLayout != null) {
                liveAnnounceLayout.setAnnounce(text);
            }
        }
    }
}
