/*
 * Extends the player's top bar with chapter, buy, teacher and subtitle labels and a download icon.
 * bindViews finds and wires the views. onClick turns taps into TopBarListener calls.
 * setPortraitMode and setFullScreenMode restyle the bar and finish with updateControlVisibility,
 * which sets each control's visibility from viewItem, playerItem, orientation and PlayerSettings
 * flags. The teacher and subtitle states are read back from the label text, so the label strings
 * double as state. The subtitle choice is also saved in PlayerSettings and restored at bind time.
 */
package com.obdera.dlbizplayer.video;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dlbizplayer.BizResources;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.ResourceIds;
import com.obdera.dlplayer.base.video.PlayerControlHelper;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;

public class VideoTopBar extends PlayerControlHelper {
    /**
     * Value of PlayerItem.getSrtFlag() that enables the subtitle label. It is compared as
     * enabledFlag.equals(...), so a null flag counts as disabled.
     */
    private final String enabledFlag = "1";
    /**
     * Both storage permissions are requested together before a subtitle toggle.
     */
    public final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    protected RelativeLayout topLayout;
    private TextView teacherHintView, chapterView, buyView, srtView;
    protected ImageView downloadButton;
    /**
     * Every dispatch checks this for null, so taps made before setListener are dropped.
     */
    private TopBarListener listener;
    private int backSize = 0;

    public void setListener(TopBarListener listener) {
        this.listener = listener;
    }

    public VideoTopBar(Context context, View playersRoot) {
        super(context, playersRoot);
        // Converts 30 dp to pixels by multiplying by the display density; at density 3.0 this
        // gives 90.
        backSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
    }

    @Override
    public void bindViews(Context context, View playersRoot) {
        super.bindViews(context, playersRoot);
        topLayout = (RelativeLayout) playersRoot.findViewById(BizResources.IdRes.dlplayer_video_top_layout);
        chapterView = (TextView) playersRoot.findViewById(BizResources.IdRes.dlplayer_video_top_chapter);
        buyView = (TextView) playersRoot.findViewById(BizResources.IdRes.dlplayer_video_top_buy);
        teacherHintView = (TextView) playersRoot.findViewById(BizResources.IdRes.tv_hint_teacher);
        srtView = (TextView) playersRoot.findViewById(BizResources.IdRes.tv_show_srt_text);
        // The download icon alone is null-checked, because it may be missing from the layout. The
        // four labels above must exist, or the setOnClickListener calls below throw.
        downloadButton = (ImageView) playersRoot.findViewById(ResourceIds.IdRes.dlplayer_video_top_download);

        buyView.setOnClickListener(this);
        chapterView.setOnClickListener(this);
        teacherHintView.setOnClickListener(this);
        srtView.setOnClickListener(this);
        if (downloadButton != null) {
            downloadButton.setOnClickListener(this);
        }
        // Only the true case is applied; otherwise the teacher label keeps the text from the
        // layout.
        if (PlayerSettings.getInstance().isTmpHintTeacher()) {
            teacherHintView.setText(context.getString(BizResources.StringRes.dlplayer_show_teacher));
        }
        // The context is cast to Activity, so this class needs an Activity context. The subtitle
        // label starts as the hint text only when storage is granted and the saved flag is set; in
        // every other case it starts as the show text.
        if (!PermissionDialogs.isPermissionDenied((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (PlayerSettings.getInstance().isTmpHintSrtText()) {
                srtView.setText(context.getString(BizResources.StringRes.dlplayer_hint_srt_text));
            } else {
                srtView.setText(context.getString(BizResources.StringRes.dlplayer_show_srt_text));
            }
        } else {
            srtView.setText(context.getString(BizResources.StringRes.dlplayer_show_srt_text));
        }

        // Starts hidden; setFullScreenMode shows it and setPortraitMode hides it again.
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int vId=v.getId();

        // A blocked interaction returns before super.onClick, so the base class's own buttons are
        // ignored too.
        if (interactionGuard != null && interactionGuard.isInteractionBlocked()) {
            return;
        }
        if (vId == BizResources.IdRes.dlplayer_video_top_evaluate) {
            if (listener != null) {
                listener.onEvaluate();
            }
        } else if (vId == BizResources.IdRes.dlplayer_video_top_buy) {
            if (listener != null) {
                // The buy label reports through onChapterSelected and passes the current
                // playerItem.
                listener.onChapterSelected(playerItem);
            }
        } else if (vId == BizResources.IdRes.dlplayer_video_top_chapter) {
            if (listener != null) {
                // The chapter label hands over titleView and opens nothing here.
                listener.onTextViewReady(titleView);
            }
        } else if (vId == BizResources.IdRes.dlplayer_video_top_share) {
            if (listener != null) {
                listener.onShare(playerItem);
            }
        } else if (vId == BizResources.IdRes.tv_hint_teacher) {
            // An empty label means the control has no state yet, so the tap is ignored.
            if (listener != null && context != null && teacherHintView != null && !TextUtils.isEmpty(teacherHintView.getText().toString())) {
                toggleTeacher();
            }
        } else if (vId == BizResources.IdRes.tv_show_srt_text) {
            if (listener != null && context != null && srtView != null && !TextUtils.isEmpty(srtView.getText().toString())) {
                // Storage access is requested on every tap, and the toggle only happens in
                // havePermission.
                PermissionDialogs.requestPermissions((Activity) context, new PermissionCallback() {
                    @Override
                    public void havePermission() {
                        // The srtLoaded flag on the shared manager makes subtitles load once,
                        // before the first toggle.
                        if (!BizVideoPlayerManager.getInstance().srtLoaded) {
                            BizVideoPlayerManager.getInstance().loadSrt();
                        }
                        toggleSrt();
                    }

                    @Override
                    public void requestPermissionFail() {
                        if (context != null) {
                            ToastUtils.showShort(context, BizResources.StringRes.dlplayer_request_srt_text_fail);
                        }
                    }
                }, context.getString(BizResources.StringRes.dlplayer_video_play_srt_text), storagePermissions);
            }
        } else if (vId == ResourceIds.IdRes.dlplayer_video_top_download) {
            if (listener != null) {
                listener.onDownload();
            }
        }
        // Runs after the local dispatch, so the base class can handle the ids it owns.
        super.onClick(v);
    }

    private void toggleTeacher() {
        if (listener != null) {
            // Reports the label's current state without changing it; only setTeacherHint changes
            // the text. Example: after setTeacherHint(false) the label shows the hint string, so a
            // tap sends true.
            listener.onTeacherToggle(isTeacherHintShown());
        }
    }

    private boolean isTeacherHintShown() {
        // True exactly when the label shows the hint-teacher string.
        return teacherHintView.getText().toString().equals(context.getString(BizResources.StringRes.dlplayer_hint_teacher));
    }

    public void setTeacherHint(boolean showTeacher) {
        if (teacherHintView != null && context != null) {
            // true sets the show-teacher string. false sets the hint-teacher string, which
            // isTeacherHintShown then reads as true.
            teacherHintView.setText(showTeacher ? context.getString(BizResources.StringRes.dlplayer_show_teacher)
                    : context.getString(BizResources.StringRes.dlplayer_hint_teacher));
        }
    }

    private void toggleSrt() {
        if (listener != null) {
            // Flips the label first and then reads it again, so the listener gets the new state.
            // Example: the label shows the show text, so isSrtShown is false; setSrtShown(true)
            // switches it to the hint text, then onSrtToggle(true) follows.
            setSrtShown(!isSrtShown());
            listener.onSrtToggle(isSrtShown());
        }
    }

    private boolean isSrtShown() {
        return srtView.getText().toString().equals(context.getString(BizResources.StringRes.dlplayer_hint_srt_text));
    }

    public void setSrtShown(boolean isHintText) {
        if (srtView != null && context != null) {
            // Saving the flag lets bindViews restore the same label next time, as long as storage
            // is still granted.
            PlayerSettings.getInstance().setTmpHintSrtText(isHintText);
            srtView.setText(isHintText ? context.getString(BizResources.StringRes.dlplayer_hint_srt_text)
                    : context.getString(BizResources.StringRes.dlplayer_show_srt_text));
        }
    }

    /**
     * Requires topLayout, backButton, switchAudioButton and moreButton to be
     * bound; they are dereferenced without null checks.
     */
    @Override
    public void setPortraitMode() {
        isPortrait = true;
        // Resource 0 removes the background that fullscreen mode sets.
        topLayout.setBackgroundResource(0);
        backButton.setVisibility(View.GONE);
        if (downloadButton != null) {
            downloadButton.setVisibility(View.VISIBLE);
        }
        switchAudioButton.setImageResource(ResourceIds.DrawableRes.dlplayer_video_top_portrait_audio);
        moreButton.setImageResource(ResourceIds.DrawableRes.dlplayer_video_top_portrait_more);
        // Runs last because it can override the download visibility set above, based on viewItem.
        updateControlVisibility();
    }

    @Override
    public void setFullScreenMode() {
        isPortrait = false;
        backButton.setImageResource(BizResources.DrawableRes.dlplayer_video_full_back_selector);
        topLayout.setBackgroundResource(BizResources.DrawableRes.dlplayer_video_top_bg);
        if (context != null) {
            // Sets 10 dp of padding on every side of the back button; skipped when there is no
            // context.
            int padding = PlayerUtil.dpToPx(context, 10.0F);
            backButton.setPadding(padding, padding, padding, padding);
        }
        backButton.setVisibility(View.VISIBLE);
        if (downloadButton != null) {
            downloadButton.setVisibility(View.GONE);
        }
        switchAudioButton.setImageResource(ResourceIds.DrawableRes.dlplayer_video_top_switch_audio);
        moreButton.setImageResource(ResourceIds.DrawableRes.dlplayer_video_top_more_selector);
        updateControlVisibility();
    }

    @Override
    public void updateControlVisibility() {
        super.updateControlVisibility();
        // All four labels first go through hideViews. With no viewItem the method returns there,
        // and none of the rules below apply.
        hideViews(chapterView, buyView, teacherHintView, srtView);
        if (viewItem == null) {
            return;
        }
        if (chapterView != null) {
            // The chapter and buy labels appear only in fullscreen, and only when viewItem asks
            // for them.
            if (viewItem.isShowChapter() && !isPortrait) {
                chapterView.setVisibility(View.VISIBLE);
            } else {
                chapterView.setVisibility(View.GONE);
            }
        }
        if (buyView != null) {
            if (viewItem.isShowBuy() && !isPortrait) {
                buyView.setVisibility(View.VISIBLE);
            } else {
                buyView.setVisibility(View.GONE);
            }
        }
        if (teacherHintView != null) {
            // The teacher label appears only in fullscreen, only when the buy label is not shown,
            // and only when the settings allow it.
            if (!isPortrait && !viewItem.isShowBuy() && PlayerSettings.getInstance().isButtonShowTeacher()) {
                teacherHintView.setVisibility(View.VISIBLE);
            } else {
                teacherHintView.setVisibility(View.GONE);
            }
        }
        // Without a playerItem, the subtitle label keeps the state hideViews left it in.
        if (srtView != null && playerItem != null) {
            // Needs fullscreen, the settings switch, and a srtFlag equal to enabledFlag.
            if (!isPortrait && PlayerSettings.getInstance().isButtonShowSrtText()
                    && enabledFlag.equals(playerItem.getSrtFlag())) {
                srtView.setVisibility(View.VISIBLE);
            } else {
                srtView.setVisibility(View.GONE);
            }
        }

        if (downloadButton != null && viewItem != null) {
            // Depends only on viewItem, not on orientation, so it overrides what setPortraitMode
            // and setFullScreenMode just set.
            if (viewItem.isShowDownload()) {
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.GONE);
            }
        }
    }

}
