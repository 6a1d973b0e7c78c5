/*
 * Binds the player's top-bar and system-info views from a given root view, forwards taps on the
 * more and switch-audio buttons to a ControlCallback, and shows or hides each control from the
 * portrait flag and the flags of a PlayerViewItem. Taps are dropped while an optional
 * InteractionGuard reports interaction as blocked. setViewItem and setPlayerItem only store their
 * values. Visibility changes only when updateControlVisibility runs, either directly or through
 * setPortraitMode or setFullScreenMode, so a new view item needs one of those calls afterwards.
 */
package com.obdera.dlplayer.base.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.PlayerLog;

public class PlayerControlHelper implements View.OnClickListener {

    /**
     * Optional veto checked on each click; when it returns true the tap is ignored before any
     * controller call.
     */
    public interface InteractionGuard {
        boolean isInteractionBlocked();
    }

    protected Context context;
    public TextView titleView;         //标题
    public TextView timeView;          //系统时间
    protected ControlCallback controller;           //控制回调
    protected PlayerViewItem viewItem;                 //界面配置
    protected PlayerItem playerItem;                //当前播放资源
    /**
     * Starts true, so the portrait rules apply until setFullScreenMode runs.
     */
    protected boolean isPortrait = true;          //是否是竖屏 默认竖屏
    protected ImageView moreButton;       //更多按钮
    protected ImageView backButton;       //返回按钮
    protected ImageView switchAudioButton;    //音频切换按钮
    protected ImageView evaluateButton;   //评价按钮
    protected ImageView shareButton;      //分享按钮
    protected ImageView batteryView;       //电池电量
    public LinearLayout systemInfoLayout;              //系统信息
    protected InteractionGuard interactionGuard;

    /**
     * Views are looked up at construction, so root must already contain the top-bar ids; the
     * controller and view item are set afterwards.
     */
    public PlayerControlHelper(Context context, View root) {
        this.context = context;
        bindViews(context, root);
    }

    public void setController(ControlCallback controller) {
        this.controller = controller;
    }

    /**
     * Only the more, switch-audio, evaluate and share buttons get this listener; the back button
     * is not wired here. The closing visibility pass usually runs before any view item is set, so
     * at construction it only hides evaluate, share and system info.
     */
    public void bindViews(Context context, View root) {
        titleView = root.findViewById(R.id.dlplayer_video_top_title);
        backButton = root.findViewById(R.id.dlplayer_video_top_back);
        switchAudioButton = root.findViewById(R.id.dlplayer_video_top_switch_audio);
        moreButton = root.findViewById(R.id.dlplayer_video_top_more);
        evaluateButton = root.findViewById(R.id.dlplayer_video_top_evaluate);
        shareButton = root.findViewById(R.id.dlplayer_video_top_share);
        batteryView = root.findViewById(R.id.dlplayer_battery);
        systemInfoLayout = root.findViewById(R.id.dlplayer_system_info);
        timeView = root.findViewById(R.id.dlplayer_now_time);
        moreButton.setOnClickListener(this);
        switchAudioButton.setOnClickListener(this);
        evaluateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        updateControlVisibility();
    }

    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        // The guard is checked before branching, so a blocked tap reaches neither controller call.
        if (interactionGuard != null && interactionGuard.isInteractionBlocked()) {
            return;
        }
        if (itemId == R.id.dlplayer_video_top_more) {
            if (controller != null) {
                controller.isControlsVisible();
            }
        } else if (itemId == R.id.dlplayer_video_top_switch_audio) {
            if (controller != null) {
                // The controller receives the audio flag of the current view item, so setViewItem
                // must have run before this button can be handled.
                controller.setControlsEnabled(viewItem.isAudio());
            }
        }
    }

    public void setTitle(String title) {
        // Null or empty titles leave the previous text in place.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setPortraitMode() {
        this.isPortrait = true;
        // Portrait uses 7 dp of padding around the back icon and full screen uses 10 dp; without a
        // context the padding is skipped, but the icon and visibility still change.
        backButton.setImageResource(R.drawable.dlplayer_video_top_portrait_back);
        if (context != null) {
            int padding = PlayerUtil.dpToPx(context, 7.0F);
            backButton.setPadding(padding, padding, padding, padding);
        }
        updateControlVisibility();
    }

    public void setFullScreenMode() {
        this.isPortrait = false;
        backButton.setImageResource(R.drawable.dlplayer_video_full_back_selector);
        if (context != null) {
            int padding = PlayerUtil.dpToPx(context, 10.0F);
            backButton.setPadding(padding, padding, padding, padding);
        }
        updateControlVisibility();
    }

    public void setViewItem(PlayerViewItem viewItem) {
        this.viewItem = viewItem;
    }

    public void setPlayerItem(PlayerItem playerItem) {
        this.playerItem = playerItem;
    }

    public void updateControlVisibility() {
        // Evaluate, share and system info are hidden first, so any branch skipped below leaves
        // them hidden. In full screen the evaluate and share checks are skipped and both stay
        // hidden whatever the view item says. With no view item nothing else is touched, so the
        // title, more and switch-audio keep their current visibility.
        hideViews(evaluateButton, shareButton, systemInfoLayout);
        if (viewItem == null) {
            return;
        }
        PlayerLog.info("BaseVideoPlayerViewHelp", "configControlView " + this.isPortrait);
        if (titleView != null) {
            // The title shows only in full screen, and so does system info at the end, while the
            // more button follows a separate view-item flag for each orientation.
            titleView.setVisibility(this.isPortrait ? View.GONE : View.VISIBLE);
        }
        if (moreButton != null) {
            if (this.isPortrait) {
                moreButton.setVisibility(viewItem.isPortraitMoreVisible() ?View.VISIBLE : View.GONE);
            } else {
                moreButton.setVisibility(viewItem.isFullScreenMoreVisible() ?View.VISIBLE : View.GONE);
            }
        }
        if (evaluateButton != null && this.isPortrait) {
            if (viewItem.isEvaluateVisible()) {
                evaluateButton.setVisibility(View.VISIBLE);
            } else {
                evaluateButton.setVisibility(View.GONE);
            }
        }
        if (shareButton != null && this.isPortrait) {
            if (viewItem.isShareVisible()) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }
        }
        if (switchAudioButton != null) {
            if (viewItem.isSwitchAudioVisible()) {
                switchAudioButton.setVisibility(View.VISIBLE);
            } else {
                switchAudioButton.setVisibility(View.GONE);
            }
        }
        systemInfoLayout.setVisibility(this.isPortrait ? View.GONE : View.VISIBLE);
    }

    /**
     * 隐藏一组视图控件
     *
     * @param views 视图数组对象
     */
    public void hideViews(View... views) {
        // Null entries are skipped, so views that were not found in the layout can be passed in.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void setInteractionGuard(InteractionGuard interactionGuard) {
        this.interactionGuard = interactionGuard;
    }

}
