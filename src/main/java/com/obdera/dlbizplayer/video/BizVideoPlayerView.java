/*
 * Extends the base video player view with business features layered on its playback life cycle.
 * Before preparing, it rewrites the play URL's host with a value resolved off the main thread, and
 * it picks and saves a definition for each item in createPlayer and onPrepared. Around the video
 * it drives a paper panel and several overlays: corner and full-screen shades resized on each
 * progress callback, a state-driven watermark, a cellular-data confirmation dialog and a chapter
 * list dialog. The paper panel's font, style and answer spreading are pushed to every paper view
 * in BizVideoPlayerManager's paper list. Events leave through the manager singleton's listeners
 * and BizLiveManager, while pipMode, playingBeforePip and pausedInBackground pair the PIP and
 * background calls with their restore calls. addRenderView must have run before the paper, font
 * and eye-mode methods, since they use the views it looks up.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdera.dlbizplayer.R;
import com.obdera.dlbizplayer.base.WaterMarkView;
import com.obdera.dlbizplayer.config.VideoDefinition;
import com.obdera.dlbizplayer.video.chapter.ChapterClickListener;
import com.obdera.dlbizplayer.video.chapter.ChapterGroup;
import com.obdera.dlbizplayer.video.chapter.ChapterListDialog;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.base.util.TouchAreaUtil;
import com.obdera.dlpaperlibrary.paper.PaperConfig;
import com.obdera.dlpaperlibrary.paper.contract.PaperViewContract;
import com.obdera.dlpaperlibrary.paper.model.PaperContent;
import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dlplayer.base.video.PositionListener;
import com.obdera.dlplayer.base.video.VideoPlayerView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.DisposableUtil;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.widget.dialog.BottomDialog;
import com.obdera.log.Logger;
import com.obdera.player.core.BasePlayer;
import com.obdera.player.core.PlayerApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 业务层的播放器
 */
public class BizVideoPlayerView extends VideoPlayerView implements ChapterClickListener, VideoPlayerControl, TopBarListener {

    private static final String TAG = BizVideoPlayerView.class.getSimpleName();
    /**
     * Root of the paper panel; its visibility is the panel's open state, which togglePaperPanel
     * flips, applyStateUi resets and setupComponents and dismissControlsForState read.
     */
    public RelativeLayout paperRootLayout;
    /** Configuration.ORIENTATION_* of the screen, kept up to date in onConfigurationChanged. */
    public int screenOrientation = Configuration.ORIENTATION_UNDEFINED;
    /** Whether the teacher-hint (flash) mode is on for this view; copied into the manager. */
    public boolean flashEnabled;
    /**
     * Set by setPipMode; while true onEnterBackground leaves playback running, and restorePlayback
     * clears it.
     */
    private boolean pipMode;
    /**
     * Whether the player was playing when picture-in-picture was entered; restorePlayback resumes
     * only if this is true, then resets it.
     */
    private boolean playingBeforePip;
    /**
     * True only when onEnterBackground itself paused a playing video, so onEnterForeground does
     * not start a video the viewer had paused.
     */
    private boolean pausedInBackground;
    public LinearLayout paperLayout;
    public RelativeLayout expandLayout;
    private ImageView paperToolbarIcon;
    public TextView noteView;
    private ImageView protectEyeIcon;
    private LinearLayout paperModeLayout;
    public VideoDismissListener bizViewListener;
    private VideoFinishListener protectEyeListener;
    private VideoStateListener evaluationListener;
    private WaterMarkView waterMarkView;
    /**
     * Gate for every watermark update in updateWaterMarkState; while false the watermark view is
     * left untouched whatever the state.
     */
    private boolean showWaterMark = false;
    /**
     * Loading hint during a switch; onPlaybackStarted clears it on a real start, and while it is
     * non-empty isAutoNextBlocked returns false without the Wi-Fi check.
     */
    private String changeMsg;
    // 错误提示图标
    private ImageView errorIcon;
    protected StrokeTextView srtText;
    protected RelativeLayout videoLayout;
    private CheckBox answerCheckBox;
    private ConstraintLayout pagerLayout;
    /**
     * Copied from PlayerSettings in initialize before the base setup runs; nothing in this class
     * reads it afterwards.
     */
    public boolean tmpHintTeacher;
    private TextView paperSmallText;
    private TextView paperNormalText;
    private TextView paperBigText;
    private DLPaperView paperView;
    private TextView kefuText;
    public ChapterListDialog chapterDialog;
    /**
     * Built during field initialization with the view's context; release releases and nulls it,
     * after which showConsumptionDialog returns without showing anything.
     */
    protected BottomDialog.BottomDialogBuilder dialogBuilder = BottomDialog.BottomDialogBuilder.getInstance(getContext());
    /**
     * Whether the eye-mode button is shown; addRenderView resets it to true and setShowEye changes
     * it.
     */
    private boolean showEye = true;
    /**
     * Whether shade overlays are wanted. It is only ever set to true, by setShadeFlags with any
     * flag on or by showShadeFull with show true, and nothing here clears it, so the shade child
     * once inflated stays.
     */
    private boolean shadeEnabled;
    /**
     * Optional callback for download, stop and readiness; isControlsVisible returns early while it
     * reports ready outside full screen.
     */
    private VideoControllerCallback clickCallback;
    /**
     * Receiver of speed, line and host-address reports; the host lookup in onError runs only while
     * this is set.
     */
    public PlayReportListener reportListener;

    /**
     * 设置是否显示水印
     */
    public void setShowWaterMarkView(boolean show) {
        showWaterMark = show;
    }

    /**
     * 设置业务层播放器视图的监听，播放状态变化时通知
     */
    public void setBizVideoViewListener(VideoDismissListener listener) {
        bizViewListener = listener;
    }

    /**
     * 设置护眼方式的监听
     */
    public void setOnClickProtectEyeModeListener(VideoFinishListener listener) {
        protectEyeListener = listener;
    }

    /**
     * 设置评测的监听
     */
    public void setEvaluationVideoViewListener(VideoStateListener listener) {
        evaluationListener = listener;
    }

    /**
     * 设置切换提示信息
     */
    public void setChangeMsg(String changeMsg) {
        this.changeMsg = changeMsg;
    }

    public BizVideoPlayerView(Context context) {
        super(context);
    }

    public BizVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BizVideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.biz_dlplayer_video_layout;
    }

    @Override
    protected void initialize(Context context) {
        // Read before super.initialize so the value is already set while the base setup runs.
        tmpHintTeacher = PlayerSettings.getInstance().isTmpHintTeacher();
        super.initialize(context);
    }

    @Override
    protected void addRenderView(Context context) {
        // The base call builds contentView; every lookup below reads from it, so they must follow
        // it.
        super.addRenderView(context);
        paperRootLayout = contentView
            .findViewById(R.id.dlplayer_paper_root);
        paperLayout = contentView.findViewById(R.id.dlplayer_paper_layout);
        expandLayout = contentView
            .findViewById(R.id.dlplayer_expand_layout);
        paperSmallText = contentView.findViewById(R.id.dlplayer_paper_small_tv);
        protectEyeIcon = contentView.findViewById(R.id.iv_protect_eye_mode);
        paperModeLayout = contentView.findViewById(R.id.ll_paper_mode);
        paperNormalText = contentView.findViewById(R.id.dlplayer_paper_normal_tv);
        paperBigText = contentView.findViewById(R.id.dlplayer_paper_big_tv);
        noteView = contentView.findViewById(R.id.dlplayer_video_note);
        paperToolbarIcon = contentView
            .findViewById(R.id.dlplayer_video_paper_show_toolbar);
        waterMarkView = contentView
            .findViewById(R.id.dlplayer_water_view);
        videoLayout = contentView
            .findViewById(R.id.dlplayer_video_layout);
        currentSpeedText = contentView
            .findViewById(R.id.dlplayer_video_current_speed);
        fastForwardView = contentView
            .findViewById(R.id.dlplayer_video_fast_forward);
        goBackView = contentView.findViewById(R.id.dlplayer_video_go_back);
        srtText = contentView
            .findViewById(R.id.dlplayer_srt_text);
        answerCheckBox = contentView.findViewById(R.id.ck_paper_answer);
        pagerLayout = contentView.findViewById(R.id.cl_dlplayer_pager);
        // These views route their taps to onClick, which dispatches on the view id.
        setClick(noteView, paperToolbarIcon, definitionText, currentSpeedText, fastForwardView, goBackView, paperSmallText, paperNormalText,
            paperBigText, paperModeLayout);
        // 清晰度选择
        definitionPopup = new BizDefinitionDialog(context);
        // The definition dialog is bound to the definition label and to this view as its listener;
        // onPrepared later rebuilds its options.
        definitionPopup.setTitleView(definitionText);
        definitionPopup.setListener(this);
        // 设置倍速文字样式
        try {
            if (currentSpeedText != null) {
                TouchAreaUtil.applyStyle(currentSpeedText, 10, 3, 2, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 错误提示图标和客服入口
        errorIcon = contentView
            .findViewById(R.id.biz_video_error_icon);
        kefuText = contentView
            .findViewById(R.id.dlplayer_video_error_kefu);
        setClick(kefuText);

        // Seeks and periodic progress updates both pass their two values to updateShade, so the
        // shade images are resized on every position change.
        setiVideoChangeListener(new PositionListener() {
            @Override
            public void onSeek(int curTime, int duration) {
                Logger.info(TAG, "onSizeCreated:" + curTime + "   " + duration);
                updateShade(curTime, duration);
            }

            @Override
            public void onProgressUpdate(int curTime, int duration) {
                Logger.info(TAG, "onSizeChange:" + curTime + "   " + duration);
                updateShade(curTime, duration);
            }
        });
        // The eye-mode button starts visible for each new layout, whatever setShowEye set before.
        showEye = true;
        updateEyeModeView();
        setNeedGetTickData(true);
    }

    /**
     * Shows or hides the eye-mode button, then maps the paper style type to the button icon and
     * applies the same type to the paper view.
     */
    public void updateEyeModeView() {
        if (showEye) {
            paperModeLayout.setVisibility(VISIBLE);
        } else {
            paperModeLayout.setVisibility(GONE);
        }
        // Without the icon the method stops here, so the paper view's style is not updated either.
        if (protectEyeIcon == null) {
            return;
        }
        // Types 0, 1 and 2 each have their own icon; any other value falls back to the type-0
        // icon, e.g. 5 shows the white one.
        int paperMode = PaperConfig.getInstance().getStyleType();
        switch (paperMode) {
            case 0:
                protectEyeIcon
                    .setImageResource(R.drawable.eye_mode_btn_bg_white_shape_selected);
                break;
            case 1:
                protectEyeIcon
                    .setImageResource(R.drawable.eye_mode_btn_bg_green_shape_selected);
                break;
            case 2:
                protectEyeIcon
                        .setImageResource(R.drawable.eye_mode_btn_bg_yellow_shape_selected);
                break;
            default:
                protectEyeIcon
                    .setImageResource(R.drawable.eye_mode_btn_bg_white_shape_selected);
        }
        // Until createPaperView has set paperView only the icon changes.
        if (paperView == null) {
            return;
        }
        paperView.setStyleType(paperMode);
    }

    /**
     * Does nothing when the base view provides no shade container; otherwise makes sure the child
     * exists and resizes it.
     */
    private void updateShade(int curTime, int duration) {
        if (getShadeVideLayout() == null) {
            return;
        }

        // The child must exist before sizing, since applyShadeSizes reads the image views from it.
        addShadeChild();

        applyShadeSizes(curTime, duration);
    }

    /**
     * Inflates the shade layout into the shade container once, and only while shading is enabled;
     * later calls find the child and add nothing.
     */
    private void addShadeChild() {
        // 判断shade的child布局是否加入
        if (shadeEnabled) {
            if (getShadeVideLayoutChild() == null) {
                // 添加布局
                ConstraintLayout v = (ConstraintLayout) View.inflate(getContext(), R.layout.biz_video_shade_layout, null);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                getShadeVideLayout().addView(v, lp);
                getShadeVideLayout().setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Which corner shade images to show; applyShadeSizes reads them on every progress update.
     */
    private boolean shadeLeftTop;
    private boolean shadeRightTop;
    private boolean shadeLeftBottom;
    private boolean shadeRightBottom;

    /**
     * Argument order is left-top, right-top, left-bottom, right-bottom. Any true flag enables
     * shading; passing all false keeps the earlier shadeEnabled value.
     */
    public void setShadeFlags(boolean lt, boolean rt, boolean lb, boolean rb) {
        shadeLeftTop = lt;
        shadeLeftBottom = lb;
        shadeRightTop = rt;
        shadeRightBottom = rb;
        if (shadeLeftBottom || shadeLeftTop || shadeRightBottom || shadeRightTop) {
            shadeEnabled = true;
        }
    }

    /**
     * Sizes each flagged corner image as fractions of the two arguments, which updateShade fills
     * with the current time and the duration. For the top-left image, 1000 and 500 give 220 by 65
     * pixels. Returns early while no shade child exists.
     */
    private void applyShadeSizes(int width, int height) {
        if (getShadeVideLayoutChild() == null) {
            return;
        }
        ConstraintLayout cl = getShadeVideLayoutChild();
        if (shadeLeftTop) {
            ImageView iv_top = cl.findViewById(R.id.iv_shade_lt);
            iv_top.setImageResource(R.drawable.icon_video_shade);
            iv_top.setVisibility(VISIBLE);
            // The resize is posted to the image view's queue, so it runs later on the UI thread
            // with the width and height captured now.
            iv_top.post(new Runnable() {
                @Override
                public void run() {
                    // 计算宽高
                    int ivwidth = (int) (width * 0.22f);
                    int ivheight = (int) (height * 0.13f);
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_top.getLayoutParams();
                    lp.width = ivwidth;
                    lp.height = ivheight;
                    iv_top.setLayoutParams(lp);
                }
            });
        }
        // Unlike the other corners, this image's drawable and visibility are set inside the posted
        // task along with its size.
        if (shadeRightTop) {
            ImageView iv_top = cl.findViewById(R.id.iv_shade_rt);
            iv_top.post(new Runnable() {
                @Override
                public void run() {
                    iv_top.setImageResource(R.drawable.icon_video_shade_right_top);
                    iv_top.setVisibility(VISIBLE);
                    // 计算宽高
                    int ivwidth = (int) (width * 0.22f);
                    int ivheight = (int) (height * 0.13f);
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_top.getLayoutParams();
                    lp.width = ivwidth;
                    lp.height = ivheight;
                    iv_top.setLayoutParams(lp);
                }
            });
        }
        // The left-bottom image is larger and has margins: with 1000 and 500 it becomes 380 by 80,
        // with a left margin of 40 and a bottom margin of 15.
        if (shadeLeftBottom) {
            ImageView iv_padding = cl.findViewById(R.id.iv_shade_lb);
            iv_padding.setImageResource(R.drawable.icon_video_shade_name);
            iv_padding.setVisibility(VISIBLE);
            iv_padding.post(new Runnable() {
                @Override
                public void run() {
                    // 计算宽高
                    int ivwidth = (int) (width * 0.38f);
                    int ivheight = (int) (height * 0.16f);
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_padding.getLayoutParams();
                    lp.width = ivwidth;
                    lp.height = ivheight;
                    lp.leftMargin = (int) (width * 0.04f);
                    lp.bottomMargin = (int) (height * 0.03f);
                    iv_padding.setLayoutParams(lp);
                }
            });
        }
        // The right-bottom image uses the same 0.22 and 0.13 fractions as the top corners.
        if (shadeRightBottom) {
            ImageView iv_padding = cl.findViewById(R.id.iv_shade_rb);
            iv_padding.setImageResource(R.drawable.icon_video_shade);
            iv_padding.setVisibility(VISIBLE);
            iv_padding.post(new Runnable() {
                @Override
                public void run() {
                    // 计算宽高
                    int ivwidth = (int) (width * 0.22f);
                    int ivheight = (int) (height * 0.13f);
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_padding.getLayoutParams();
                    lp.width = ivwidth;
                    lp.height = ivheight;
                    iv_padding.setLayoutParams(lp);
                }
            });
        }
    }

    /**
     * 显示全屏遮罩
     *
     * @param show   是否显示
     * @param isFill 是否显示开始遮罩图片，否则显示结束遮罩图片
     */
    public void showShadeFull(boolean show, boolean isFill) {
        // show true enables shading first so addShadeChild can inflate the child; show false
        // neither clears shadeEnabled nor removes the child, it only hides the full image.
        if (show) {// 设置需要遮罩
            shadeEnabled = true;
        }
        addShadeChild();

        if (getShadeVideLayoutChild() == null) {
            return;
        }
        ConstraintLayout cl = getShadeVideLayoutChild();
        ImageView iv_full = cl.findViewById(R.id.iv_shade_full);
        // Posts only when the visibility would change, so repeated calls with the same show value
        // do no work; while already visible, a call with a different isFill does not swap the
        // start and end images.
        if (show && iv_full.getVisibility() != VISIBLE || !show && iv_full.getVisibility() != GONE) {
            Logger.info(TAG, "showShadeFull  isShow:" + show + "  isStart:" + isFill);
            iv_full.post(new Runnable() {
                @Override
                public void run() {
                    if (show) {// 全屏遮罩显示
                        iv_full.setVisibility(VISIBLE);
                        if (isFill) {
                            iv_full.setImageResource(R.drawable.icon_video_shade_start);
                        } else {
                            iv_full.setImageResource(R.drawable.icon_video_shade_end);
                        }
                    } else {
                        iv_full.setVisibility(GONE);
                    }
                }
            });
        }
    }

    /**
     * Returns the shade container's first child, or null before addShadeChild inflated it.
     */
    private ConstraintLayout getShadeVideLayoutChild() {
        return (ConstraintLayout) getShadeVideLayout().getChildAt(0);
    }

    @Override
    public void setPlayerViewItem(PlayerViewItem playerViewItem) {
        // The definition-enabled flag is parked in the definition label's tag; onPrepared copies
        // it back unless the definition is flash_c.
        super.setPlayerViewItem(playerViewItem);
        if (playerViewItem != null) {
            definitionText.setTag(playerViewItem.isDefinitionEnabled());
        }
    }

    @Override
    public void prepareMedia() {
        // Resolves the play URL's host on an IO thread and prepares on the main thread; with no
        // item or an empty URL the base prepare runs directly.
        try {
            if (getPlayerItem() != null && !TextUtils.isEmpty(getPlayerItem().getPlayUrl())) {
                PlayerUtil.logNetworkInfo(getPlayerItem().getPlayUrl());
            }

            if (getPlayerItem() != null && !TextUtils.isEmpty(getPlayerItem().getPlayUrl())) {
                BizVideoPlayerManager.getInstance().resolveHost(getPlayerItem().getPlayUrl())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        // Kept so onError and onComplete can dispose the subscription.
                        private Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(String url) {
                            applySrtUrl(url);
                        }

                        public void applySrtUrl(String srptUrl) {
                            // 用返回的地址替换播放地址中的主机部分
                            if (!TextUtils.isEmpty(srptUrl) && getPlayerItem() != null
                                && !TextUtils.isEmpty(getPlayerItem().getPlayUrl())) {
                                getPlayerItem().setPlayUrl(getPlayerItem().getPlayUrl().replaceFirst(StringUtils.getHost(getPlayerItem().getPlayUrl()), srptUrl));
                            }
                            BizVideoPlayerView.super.prepareMedia();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed lookup still prepares, with the unchanged URL, before
                            // disposing.
                            BizVideoPlayerView.super.prepareMedia();
                            DisposableUtil.disposeQuietly(disposable);
                        }

                        @Override
                        public void onComplete() {
                            DisposableUtil.disposeQuietly(disposable);
                        }
                    });
            } else {
                super.prepareMedia();
            }
        } catch (Exception e) {
            // Any exception while setting up the lookup falls back to the base prepare with the
            // URL as it stands.
            e.getMessage();
            super.prepareMedia();
        }
    }

    /**
     * Uses the item's watermark text, or the app name when there is no item or the text is empty;
     * the 20 dp margin is converted to pixels for the screen density.
     */
    private void updateWaterMarkText() {
        waterMarkView
            .setText((null != getPlayerItem() && !TextUtils.isEmpty(getPlayerItem().getWaterMarkText()))
                ? getPlayerItem().getWaterMarkText() : getContext().getString(R.string.dlplayer_app_name))
            .setTextColor(R.color.dlplayer_color_white)
            .setMargin(PlayerUtil.dpToPx(getContext(), 20.0F));
    }

    @Override
    protected void initControlViewIds() {
        // Creates the chapter dialog and the top bar; closing the chapter dialog leaves full
        // screen. From here controlPanel is a VideoTopBar, which the cast in setTeacherHintVisible
        // depends on.
        chapterDialog = new ChapterListDialog<>(getContext());
        chapterDialog.setListener(this);
        chapterDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                chapterDialog.dismiss();
                PlayerUtil.setFullScreen(getContext(), false);
            }
        });
        controlPanel = new VideoTopBar(getContext(), contentView);
        controlPanel.setController(this);
        ((VideoTopBar) controlPanel).setListener(this);
        controlPanel.setInteractionGuard(this);
    }

    @Override
    public void dismissControlsForState(int loadState, int playbackState, boolean showControls) {
        // After the base handling, the paper toolbar icon is shown again whenever the paper panel
        // is open.
        super.dismissControlsForState(loadState, playbackState, showControls);
        // 设置阅卷图标可见
        if (paperRootLayout != null && paperRootLayout.getVisibility() == VISIBLE) {
            paperToolbarIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public String getLoadingHint() {
        // Returns changeMsg, which may be null or empty when no switch is under way.
        return changeMsg;
    }

    @Override
    public void onPlaybackStarted(boolean refreshDuration) {
        if (!refreshDuration) {
            // A start that only refreshes the duration keeps the hint; a real start clears it.
            changeMsg = "";
        }
        super.onPlaybackStarted(refreshDuration);
    }

    @Override
    protected void initTimerDialog() {
        // The settings dialog takes the timer dialog's place; closing it leaves full screen, and
        // its volume bar sets the volume percent on every progress change, from the user or not.
        timerDialog = new PlaySettingDialog(getContext());
        timerDialog.setListener(this);
        ((PlaySettingDialog) timerDialog).setPlayerListener(this);
        timerDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (timerDialog != null) {
                    timerDialog.dismiss();
                }
                PlayerUtil.setFullScreen(getContext(), false);
            }
        });
        timerDialog.audioSeekBar
            .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar,
                                              int progress, boolean fromUser) {
                    if (timerDialog != null) {
                        timerDialog.setVolumePercent(audioManager, progress);
                    }
                }
            });
    }

    /**
     * 操作面板是否显示
     */
    @Override
    public boolean isControlsVisible() {
        // setupComponents(false) runs on every call. Outside full screen with a ready callback the
        // method returns true without the base check; otherwise the settings dialog's play-type
        // row is shown only when isFlashPlayable holds.
        setupComponents(false);
        if (clickCallback != null && (!isInFullScreen() && clickCallback.isReady())) {
            return true;
        }
        if (timerDialog instanceof PlaySettingDialog) {
            ((PlaySettingDialog) timerDialog).setPlayTypeVisible(isFlashPlayable());
        }
        return super.isControlsVisible();
    }

    /**
     * 是否有老师提示的按钮表现
     *
     * @return 是否显示老师提示按钮
     */
    protected boolean isFlashPlayable() {
        // Needs an item and the manager's flashEnabled. Online items need definition flash_c and a
        // video type up to 3 or from 6 to 7; offline items need a type up to 3. E.g. online type 6
        // with flash_c gives true, offline type 6 gives false, online type 2 with flash_g gives
        // false.
        PlayerItem cur = getPlayerItem();
        boolean playable = false;
        if (cur != null && BizVideoPlayerManager.getInstance().flashEnabled) {
            if (cur.isOnline()) {
                return "flash_c".equals(cur.getDefinition())
                    && (cur.getVideoType() <= 3 || (cur.getVideoType()
                    <= 7 && cur.getVideoType() >= 6));
            }
            if (cur.getVideoType() <= 3) {
                playable = true;
            }
        }
        return playable;
    }

    @Override
    public void hideAllViews() {
        super.hideAllViews();
        // The note button is hidden together with the base views.
        noteView.setVisibility(GONE);
    }

    @Override
    public void unregisterBatteryReceiver() {
        super.unregisterBatteryReceiver();
        // When the view item asks for a note button, it is shown again here.
        if ((playerViewItem != null) && playerViewItem.isShowNote()) {
            noteView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setupComponents(boolean isLocked2) {
        // As in dismissControlsForState, an open paper panel keeps its toolbar icon visible after
        // the base setup.
        super.setupComponents(isLocked2);
        // 设置显示阅卷
        if (paperRootLayout != null && paperRootLayout.getVisibility() == VISIBLE) {
            paperToolbarIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public void addShadeLayout() {
        super.addShadeLayout();
        // The chapter list is closed when the shade layout is added.
        if (chapterDialog != null && chapterDialog.isShowing()) {
            chapterDialog.dismiss();
        }
    }

    @Override
    protected void applyStateUi(int state, int extra) {
        super.applyStateUi(state, extra);
        // The watermark follows every state change; extra 10 also closes the paper panel and
        // resets the note label.
        updateWaterMarkState(state, extra);
        if (extra == 10) {
            if (noteView != null && paperRootLayout != null) {
                noteView.setText(R.string.dlplayer_video_paper);
                paperRootLayout.setVisibility(GONE);
            }
        }
        // The dismiss listener is told of every state change.
        if (bizViewListener != null) {
            bizViewListener.onDismissed();
        }
    }

    private void updateWaterMarkState(int state, int extra) {
        // Nothing happens unless a watermark view exists and showWaterMark is on.
        if (waterMarkView == null || !showWaterMark) {
            return;
        }

        // Visible only for extra 11; for any other extra it is hidden, though its timing below
        // still follows the state.
        waterMarkView
            .setVisibility(extra == 11 ? VISIBLE : GONE);
        // State 1 sets the text and prepares, 2 plays, 3 pauses if playing, and any other state
        // stops it.
        switch (state) {
            case 1:
                updateWaterMarkText();
                waterMarkView.prepare();
                break;

            case 2:
                waterMarkView
                    .setVideoDuration(getDuration() / 1000);
                waterMarkView.play();
                break;

            case 3:
                if (waterMarkView.isPlaying()) {
                    waterMarkView.pause();
                }
                break;

            default:
                waterMarkView.stop();
                break;
        }
    }

    @Override
    public void createPlayer(PlayerItem item, int createMode) {
        // A running live session is stopped before a new player is created.
        if (BizLiveManager.getInstance().isRunning()) {
            BizLiveManager.getInstance().stop();
        }
        // 设置清晰度
        if (item != null) {
            // Online items take their preferred definition, or flash_g when none is set, and the
            // value is also saved in BizPlayerSettings; the definition dialog is reset for the new
            // item.
            if (item.isOnline()) {
                if (!TextUtils.isEmpty(item.getPreferredDefinition())) {
                    item.setDefinition(item.getPreferredDefinition());
                    BizPlayerSettings.getInstance().setDefinition(item.getPreferredDefinition());
                } else {
                    item.setDefinition("flash_g");
                    BizPlayerSettings.getInstance().setDefinition("flash_g");
                }
                if (definitionPopup instanceof BizDefinitionDialog) {
                    ((BizDefinitionDialog) definitionPopup).resetInitialized();
                }
            } else {
                // Offline items reuse the saved definition when VideoDefinition supports it;
                // otherwise flash_g is saved and used.
                String currentDefinition = BizPlayerSettings.getInstance().getDefinition();
                if (VideoDefinition.isDefinitionSupported(currentDefinition)) {
                    item.setDefinition(currentDefinition);
                } else {
                    BizPlayerSettings.getInstance().setDefinition("flash_g");
                    item.setDefinition("flash_g");
                }
            }
        } else {
            // A null item is only logged and is still passed to the base createPlayer.
            Logger.warn(TAG, "method createPlayer playerItem is null");
        }
        // 画中画隐藏字幕
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PIPManager.getInstance().isInPip()) {
                onSrtToggle(false);
            }
        }
        super.createPlayer(item, createMode);
    }

    @Override
    public boolean isAutoNextBlocked() {
        // Returns true only when it stops auto-play: not on Wi-Fi, cellular not allowed and not in
        // picture-in-picture. Then only the Wi-Fi prompt and top bar are shown and playStatus
        // becomes 0.
        if (!TextUtils.isEmpty(changeMsg)) {
            return false;
        }
        // 非WiFi且未允许流量播放时提示，画中画状态下不显示流量弹框
        if (!PlayerUtil.isWifiConnected(getContext())
            && !PlayerSettings.getInstance().isAllowNotWifi()) {
            // In picture-in-picture no prompt is shown; playback pauses as a manual pause and
            // auto-play is not blocked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (PIPManager.getInstance().isInPip()) {
                    PIPManager.getInstance().pause();
                    manualPause = true;
                    return false;
                }
            }
            switchVisibleViews(new View[]{
                centerWifiView, topLayout});
            playStatus = 0;
            return true;
        }
        return false;
    }

    /**
     * 创建试卷视图
     *
     * @param context 上下文
     * @return Paper View
     */
    public DLPaperView createPaperView(Context context) {
        // Returns null without a paper container or manager; otherwise adds a paper view filling
        // the container and keeps it in paperView.
        if (paperLayout == null) {
            return null;
        }
        if (BizVideoPlayerManager.getInstance() != null) {
            paperView = new DLPaperView(context);
            paperView.setSupportOperation(3);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            paperLayout.addView(paperView, layoutParams);
            // 切换试卷答案的展开状态
            answerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updatePaperSpread(isChecked);
                }
            });
            // The answer checkbox is shown only when parsed content has answers; this listener
            // intercepts no URL.
            paperView.setOnWebLoadListener(new PaperViewContract.WebLoadListener() {
                @Override
                public boolean shouldInterceptUrl(String url) {
                    return false;
                }

                @Override
                public void onContentParsed(PaperContent content) {
                    if (content.hasAnswer()) {
                        answerCheckBox.setVisibility(VISIBLE);
                    } else {
                        answerCheckBox.setVisibility(GONE);
                    }
                }
            });
            return paperView;
        } else {
            return null;
        }

    }

    /**
     * 更新试卷展开状态
     */
    private void updatePaperSpread(final boolean isUnSpreadAll) {
        // Spreads (checked) or unspreads (unchecked) every DLPaperView in the manager's paper
        // list; other contract types and a null or empty list are skipped.
        final List<PaperViewContract> paperViewContracts = BizVideoPlayerManager
            .getInstance()
            .getPaperList();
        if (paperViewContracts == null || paperViewContracts.size() == 0) {
            return;
        }

        for (PaperViewContract paperViewContract : paperViewContracts) {
            if (paperViewContract instanceof DLPaperView) {
                if (isUnSpreadAll) {
                    ((DLPaperView) paperViewContract).spreadAll2();
                } else {
                    ((DLPaperView) paperViewContract).unSpreadAll2();
                }
            }
        }
    }

    public void togglePaperPanel() {
        // Closing hides the panel and relabels the note button; opening hides the expand layout,
        // shows the panel and labels the note button for going back to video.
        if (paperRootLayout.getVisibility() == VISIBLE) {
            noteView.setText(R.string.dlplayer_video_paper);
            paperRootLayout.setVisibility(GONE);
        } else {
            noteView.setText(R.string.dlplayer_video_video);
            // 隐藏左侧展开布局
            expandLayout.setVisibility(GONE);
            paperLayout.setVisibility(VISIBLE);
            paperRootLayout.setVisibility(VISIBLE);
            // The answer checkbox follows the paper view's auto-spread setting, and a changed
            // check state runs updatePaperSpread through its listener; the paper is then forced to
            // refresh.
            if (paperView != null) {
                answerCheckBox.setChecked(paperView.isAutoSpread());
                paperView.setForceRefresh(true);
            }

            // The view list is switched with no views and the font buttons all go back to grey.
            switchVisibleViews();
            resetTextViewStyles();
            try {
                // The toolbar icon is shown in a posted task after the current message; a failure
                // is only printed.
                if (paperRootLayout != null && paperRootLayout.getVisibility() == VISIBLE && paperToolbarIcon != null) {
                    paperToolbarIcon.post(() -> showPaperToolbar());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showPaperToolbar() {
        paperToolbarIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Blocked ids end here without the base click handling.
        if (isClickBlocked(id)) {
            return;
        }
        if (id == R.id.dlplayer_video_note) {
            // Any pending 2001 message is replaced by one sent at once, before the panel toggles.
            removeMessage(2001);
            sendDelayedMessage(2001, 0L);
            togglePaperPanel();
        } else if (id == R.id.dlplayer_video_paper_show_toolbar) {// 阅卷隐藏和显示阅卷工具栏
            togglePaperPanel();
        } else if (id == R.id.dlplayer_video_evaluate) {
            VideoEventListener eventListener = BizVideoPlayerManager
                .getInstance()
                .videoListener;
            if (eventListener != null) {
                eventListener.onPlayPrepared(getPlayerItem());
            }
        } else if (id == com.obdera.dlplayer.R.id.dlplayer_video_center_start) {
            // 首次播放
            setShowLastRecord(false);
            // The first start clears the last-record display, hides the start button and creates
            // the player, returning so the base handler does not run for this tap.
            centerStartView.setVisibility(GONE);
            createPlayer(playerItem, playerType);
            return;
        } else if (id == R.id.dlplayer_video_definition) {
            // When VideoDefinition reports that switching is not possible, the manager's listener
            // is told to show all options and the base definition popup is skipped.
            final boolean showAllView = !VideoDefinition.canSwitch();
            if (BizVideoPlayerManager.getInstance().definitionClickListener != null) {
                BizVideoPlayerManager.getInstance().definitionClickListener
                    .onDefinitionClick(v, showAllView);
            }
            if (showAllView) {
                return;
            }
            // 非WiFi且未允许流量播放时，先弹出流量提示
            if (!PlayerUtil.isWifiConnected(getContext())
                && !PlayerSettings.getInstance().isAllowNotWifi()
                && playerItem.isOnline()) {
                // 如果正在播放则暂停
                if (isPlayerPlaying()) {
                    pausePlayback();
                }
                // On cellular without permission for an online item, playback pauses and the data
                // dialog asks first; confirming runs the base handler for the definition label, so
                // the popup opens only after consent.
                showConsumptionDialog((view) -> onDefinitionConfirmed(view));
                return;
            }
        } else if (id == R.id.dlplayer_video_fast_forward) {
            // 快进
            fastForward(15 * 1000);
        } else if (id == R.id.dlplayer_video_go_back) {
            // 回退
            rewind(15 * 1000);
        } else if (id == R.id.dlplayer_video_error_kefu) {
            // 点击客服联系事件
            VideoEventListener listener = BizVideoPlayerManager.getInstance().videoListener;
            if (listener != null) {
                listener.onPlayFinished();
            }
        } else if (id == R.id.dlplayer_paper_normal_tv) {
            //  设置正常字号
            resetFontSize();
            highlightTextView(paperNormalText);
        } else if (id == R.id.dlplayer_paper_small_tv) {
            //  设置小号字号
            decreaseFontSize();
            highlightTextView(paperSmallText);
        } else if (id == R.id.dlplayer_paper_big_tv) { // 点击字体大
            //  设置大号字号
            increaseFontSize();
            highlightTextView(paperBigText);
        } else if (id == R.id.ll_paper_mode) { // 点击护眼方式
            // Without an eye-mode listener the tap ends here, skipping the base handler as well.
            if (protectEyeListener == null) {
                return;
            }
            protectEyeListener.onFinish();
        }
        // Every branch that did not return falls through to the base click handling.
        super.onClick(v);
    }

    /**
     * Does nothing unless in a playing state; otherwise seeks ahead and re-sends the 2001 message
     * 10 s later. The target is clamped to the duration: at 90000 of 100000 ms a 15000 ms step
     * would overshoot, so it seeks to 100000; at 50000 it seeks to 65000.
     */
    private void fastForward(final int interval) {
        if (!isInPlayingState()) {
            return;
        }
        removeMessage(2001);
        int totalTime = getDuration();
        int currentTime = getPosition();
        int seek = currentTime + interval;
        if (totalTime - currentTime - interval < 0) {
            seek = totalTime;
        }
        seekTo(seek);
        sendDelayedMessage(2001, 10000L);
    }

    /**
     * Steps back by the interval but not below zero: at 8000 ms a 15000 ms rewind seeks to 0. The
     * 2001 message is rescheduled as in fastForward.
     */
    private void rewind(final int interval) {
        if (!isInPlayingState()) {
            return;
        }
        removeMessage(2001);
        // 后退
        int seek = getPosition() - interval;
        seek = Math.max(seek, 0);
        seekTo(seek);
        sendDelayedMessage(2001, 10000L);
    }

    /**
     * Passes the raw list to the generic helper; does nothing before initControlViewIds created
     * the dialog or after release.
     */
    public void setChapters(List chapters) {
        if (chapterDialog != null) {
            setChapterData(chapters);
        }
    }

    private <T extends ChapterGroup> void setChapterData(List<T> chapters) {
        if (chapterDialog != null) {
            chapterDialog.showChapters(chapters);
        }
    }

    public void refreshChapterList() {
        if (chapterDialog != null) {
            chapterDialog.refreshAdapter();
        }
    }

    @Override
    public boolean onNoteBackgroundClick(boolean isDayModel) {
        // The day or night choice goes to every paper view and the click is reported as handled.
        setStyleType(isDayModel);
        return true;
    }

    @Override
    public void onLineSelected(String message) {
        // The chosen line is retried through the manager and reported when a report listener is
        // set.
        BizVideoPlayerManager.getInstance().retryPlayWithSource(message);
        if (reportListener != null) {
            reportListener.reportDefinition(message);
        }
    }

    @Override
    public boolean onFontNormalClick() {
        // 重置字体
        resetFontSize();
        return true;
    }

    @Override
    public boolean onFontBigClick() {
        // 增加字体
        increaseFontSize();
        return true;
    }

    @Override
    public boolean onFontSmallClick() {
        // 减小字体
        decreaseFontSize();
        return true;
    }

    @Override
    public void onDownloadButtonClick() {
        // Download taps go to the controller callback's onStart when one is set.
        if (clickCallback != null) {
            clickCallback.onStart();
        }
    }

    // 设置字体
    private void setFontSize(int fontSize) {
        // Sets the size on every DLPaperView in the manager's list; a null or empty list changes
        // nothing.
        final List<PaperViewContract> paperViewContracts = BizVideoPlayerManager.getInstance().getPaperList();
        if (paperViewContracts == null || paperViewContracts.size() == 0) {
            return;
        }
        for (PaperViewContract paperViewContract : paperViewContracts) {
            if (paperViewContract instanceof DLPaperView) {
                ((DLPaperView) paperViewContract).setFontSize(fontSize);
            }
        }
    }

    // 增加字体大小
    public void increaseFontSize() {
        // One above PaperConfig's current size, e.g. 18 becomes 19; no bound is checked here.
        setFontSize(PaperConfig.getInstance().getFontSize() + 1);
    }

    //  减小字体大小
    public void decreaseFontSize() {

        // One below the current size, e.g. 18 becomes 17, also without a bound.
        setFontSize(PaperConfig.getInstance().getFontSize() - 1);
    }

    //  重置字体
    public void resetFontSize() {
        // Reset means the fixed size 18.
        setFontSize(18);
    }

    //  设置 TextView 样式
    private void highlightTextView(TextView textView) {
        // All three buttons go grey before the chosen one is highlighted, so at most one stays
        // highlighted.
        resetTextViewStyles();
        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.color_07bdc7));
            textView.setBackgroundResource(R.drawable.dl_paper_rectangle_blue);
        }
    }

    // 重置所有 TextView 样式
    private void resetTextViewStyles() {
        // 设置工具栏背景为灰色
        paperSmallText.setBackgroundResource(R.drawable.dl_paper_rectangle_grey);
        paperNormalText.setBackgroundResource(R.drawable.dl_paper_rectangle_grey);
        paperBigText.setBackgroundResource(R.drawable.dl_paper_rectangle_grey);
        // 将所有字体颜色重置为灰色
        paperSmallText.setTextColor(getResources().getColor(R.color.color_777777));
        paperNormalText.setTextColor(getResources().getColor(R.color.color_777777));
        paperBigText.setTextColor(getResources().getColor(R.color.color_777777));
    }

    /**
     * Applies day or night style to each DLPaperView in the manager's list; a null or empty list
     * changes nothing.
     */
    private void setStyleType(final boolean isDayModel) {
        final List<PaperViewContract> paperViewContracts = BizVideoPlayerManager
            .getInstance()
            .getPaperList();
        if (paperViewContracts == null || paperViewContracts.size() == 0) {
            return;
        }

        for (PaperViewContract paperViewContract : paperViewContracts) {
            if (paperViewContract instanceof DLPaperView) {
                ((DLPaperView) paperViewContract).setStyleType(isDayModel);
            }
        }
    }

    @Override
    public void onEvaluate() {
        showHintView();
    }

    @Override
    public void onChapterSelected(PlayerItem item) {
        // Chapter selection is forwarded as onPlayNext on the manager's video listener, if any.
        if (BizVideoPlayerManager.getInstance().videoListener != null) {
            BizVideoPlayerManager.getInstance().videoListener.onPlayNext(item);
        }
    }

    @Override
    public void onShare(PlayerItem item) {
        // Sharing is forwarded as onPlayPaused with the item.
        if (BizVideoPlayerManager.getInstance().videoListener != null) {
            BizVideoPlayerManager.getInstance().videoListener.onPlayPaused(item);
        }
    }

    @Override
    public void onTextViewReady(TextView textView) {
        if (chapterDialog != null) {
            chapterDialog.setTitleView(textView);
        }
        // After binding the title view to the chapter dialog, components are set up again
        // unlocked.
        setupComponents(false);
    }

    @Override
    public void onTeacherToggle(boolean open) {
        // Without an item only a failure toast is shown.
        PlayerItem playerItem = getPlayerItem();
        if (playerItem == null) {
            showQuickMessage(R.string.dlplayer_hand_fail);
            return;
        }
        if (open) {
            // Opening needs a network; on cellular without permission an online item pauses and
            // the data dialog asks, and only a confirm turns the screen mask on.
            if (!NetworkUtil.isConnected(getContext())) {
                showQuickMessage(R.string.dlplayer_connect_net_hint);
                return;
            }
            if (!PlayerUtil.isWifiConnected(getContext())
                && !PlayerSettings.getInstance().isAllowNotWifi()
                && playerItem.isOnline()) {
                // 如果正在播放则暂停
                if (isPlayerPlaying()) {
                    pausePlayback();
                }
                showConsumptionDialog((view) -> confirmPlayOverData(view));
                return;
            }
            BizVideoPlayerManager.getInstance()
                .updateScreenMask(true);
        } else {
            // Closing needs a network only for online items; offline items always turn the mask
            // off.
            if (playerItem.isOnline()
                && !NetworkUtil.isConnected(getContext())) {
                showQuickMessage(R.string.dlplayer_connect_net_hint);
                return;
            }
            BizVideoPlayerManager.getInstance()
                .updateScreenMask(false);
        }
    }

    @Override
    public boolean setControlsEnabled(boolean opened) {
        // Opening reports stop to the controller callback and returns false without the base
        // handling.
        if (opened) {
            if (clickCallback != null) {
                clickCallback.onStop();
            }
            return false;
        }
        // Closing marks the caption as changed when a caption path is set, then defers to the base
        // class.
        if (!TextUtils.isEmpty(BizPlayerSettings.getInstance().getCaptionPath())) {
            BizPlayerSettings.getInstance().setCaptionChanged(true);
        }
        return super.setControlsEnabled(opened);
    }

    @Override
    public void onSrtToggle(boolean open) {
        // Subtitles stay hidden in picture-in-picture on Android O and later even when open is
        // true; elsewhere they follow open.
        if (srtText != null) {
            // 画中画状态下隐藏字幕
            srtText.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isInPip() || !open ? GONE
                : VISIBLE);
        }
    }

    @Override
    public void onDownload() {
        if (clickCallback != null) {
            clickCallback.onStart();
        }
    }

    /**
     * Toasts only while mContext is set.
     */
    private void showQuickMessage(int msgId) {
        if (mContext != null) {
            ToastUtils.showShort(mContext, mContext.getString(msgId));
        }
    }

    /**
     * Confirming data use for the teacher hint turns the screen mask on.
     */
    private void confirmPlayOverData(View view) {
        BizVideoPlayerManager.getInstance().updateScreenMask(true);
    }

    /**
     * Runs the base click handling for the definition label once data use was confirmed.
     */
    private void onDefinitionConfirmed(View view) {
        super.onClick(definitionText);
    }

    /**
     * Shows a non-cancelable data-use dialog. Continue runs onConfirm, printing any exception and
     * dismissing in the finally block either way. After release the builder is null and nothing is
     * shown.
     */
    public void showConsumptionDialog(Consumer<View> onConfirm) {
        if (dialogBuilder == null) {
            return;
        }

        dialogBuilder.setTitle(getResources().getString(R.string.dlplayer_dialog_consumption_flow_hint));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setRightButton(getResources().getString(R.string.dlplayer_dialog_continue_use), new OnClickListener() {
            @Override
            public void onClick(View v) { // 确认流量播放
                try {
                    onConfirm.accept(v);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dialogBuilder.dismissDialog();
                }
            }
        });
        // Cancel calls startPlayback whether or not the caller paused first, then dismisses.
        dialogBuilder.setLeftButton(getResources().getString(com.obdera.dlplayer.R.string.dlplayer_audio_dialog_cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {// 点击cancel
                // 播放
                startPlayback();
                dialogBuilder.dismissDialog();
            }
        });

        //设置颜色
        dialogBuilder.setLeftButtonColor(getResources().getColor(com.obdera.dlplayer.R.color.dlplayer_font_color_222222));
        dialogBuilder.setRightButtonColor(getResources().getColor(com.obdera.dlplayer.R.color.dlplayer_main_color));
        dialogBuilder.setCheckVisible(false);
        dialogBuilder.build().show();
    }

    @Override
    public void release() {
        // After the base release, the dialogs and speed popup are dismissed and dropped along with
        // two listeners; methods that null-check these fields then do nothing.
        super.release();
        if (chapterDialog != null) {
            chapterDialog.dismiss();
            chapterDialog = null;
        }
        if (dialogBuilder != null) {
            dialogBuilder.release();
            dialogBuilder = null;
        }
        if (evaluationListener != null) {
            evaluationListener = null;
        }
        if (bizViewListener != null) {
            bizViewListener = null;
        }
        if (speedPopup != null) {
            speedPopup.dismiss();
            speedPopup = null;
        }
    }

    @Override
    public void onItemClick(PlayerItem playerItem) {
        // After notifying the video listener, the title is taken from the current playerItem and
        // the list refreshes and closes.
        if (BizVideoPlayerManager.getInstance().videoListener != null) {
            BizVideoPlayerManager.getInstance().videoListener.onPlayNext(playerItem);
        }
        updateChapterTitle();
        if (chapterDialog != null) {
            chapterDialog.refreshAdapter();
            chapterDialog.dismiss();
        }
    }

    @Override
    public void onBackClick() {
        if (chapterDialog != null) {
            chapterDialog.dismiss();
        }
    }

    @Override
    public void onFhdSelected() {
        // Each definition choice does nothing if the item already has it, compared
        // case-insensitively; with no item the change is still requested.
        if (playerItem != null
            && "flash_h".equalsIgnoreCase(playerItem.getDefinition())) {
            return;
        }
        BizVideoPlayerManager.getInstance().changeDefinition("flash_h");
    }

    @Override
    public void onHdSelected() {
        if (playerItem != null
            && "flash_g"
            .equalsIgnoreCase(playerItem.getDefinition())) {
            return;
        }
        BizVideoPlayerManager.getInstance().changeDefinition("flash_g");

    }

    @Override
    public void onSdSelected() {
        if (playerItem != null
            && "flash_k"
            .equalsIgnoreCase(playerItem.getDefinition())) {
            return;
        }
        BizVideoPlayerManager.getInstance().changeDefinition("flash_k");
    }

    @Override
    public void playNextMediaFile() {
        // After the base switch to the next item, the chapter list and title follow it.
        super.playNextMediaFile();
        refreshChapterList();
        updateChapterTitle();
    }

    @Override
    public void pausePlayback() {
        super.pausePlayback();
        // A manual pause during a live session also sends message 5 to the live handler.
        if (manualPause) {
            if (BizLiveManager.getInstance().isRunning()) {
                Message m = BizLiveManager.getInstance().handler.obtainMessage();
                m.what = 5;
                BizLiveManager.getInstance().handler.sendMessage(m);
            }
        }
    }

    @Override
    public void onCompletion(PlayerApi player) {
        // Completion goes first to the live interceptor when live is running and it is enabled,
        // then to an attached evaluation listener, and only otherwise to the base handling.
        if (BizLiveManager.getInstance().isRunning() && BizLiveManager.getInstance().completionInterceptor.isEnabled()) {
            BizLiveManager.getInstance().completionInterceptor.onCompletion(this, player);
        } else if (evaluationListener != null && evaluationListener.isAttached()) {
            evaluationListener.attachPlayer(this, player);
        } else {
            super.onCompletion(player);
        }
    }

    @Override
    public void onPrepared(PlayerApi player) {
        super.onPrepared(player);
        // Prepared in picture-in-picture: PIP is resumed and playback starts right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PIPManager.getInstance().isInPip()) {
                PIPManager.getInstance().resume();
                startPlayback();
            }
        }
        // Without an item the definition bookkeeping below is skipped.
        if (playerItem == null) {
            Logger.warn(TAG, "method onPrepared mPlayerItem is null");
            return;
        }
        // 这里将prepare的视频清晰度给当前清晰度赋值
        if (!"flash_c".equalsIgnoreCase(playerItem.getDefinition())) {
            // A prepared definition other than flash_c that differs from the saved one is saved
            // unless the item is offline, and a toast names its label either way.
            if (!BizPlayerSettings.getInstance().getDefinition().equalsIgnoreCase(playerItem.getDefinition())) {
                if (!isTempDefinition()) {
                    BizPlayerSettings.getInstance().setDefinition(playerItem.getDefinition());
                }
                ToastUtils.show(mContext, getResources().getString(R.string.dlplayer_changing_definition_finish,
                    VideoDefinition.getDefinitionLabel(mContext, playerItem.getDefinition())));
            }
            // Restores the enabled flag parked by setPlayerViewItem; flash_c always disables
            // switching.
            if (definitionText.getTag() != null) {
                playerViewItem.setDefinitionEnabled((Boolean) definitionText.getTag());
            }
        } else {
            playerViewItem.setDefinitionEnabled(false);
        }
        // 更新清晰度界面
        if (definitionPopup instanceof BizDefinitionDialog) {
            ((BizDefinitionDialog) definitionPopup).bindDefinitionOptions();
        }
        // 更新倍速显示
        setCurrentSpeed(getSpeed());
    }

    /** An offline item plays the definition it was downloaded in, which is not the viewer's choice. */
    private boolean isTempDefinition() {
        return playerItem != null && !playerItem.isOnline();
    }

    private void updateChapterTitle() {
        if (controlPanel != null) {
            // The title falls back to empty without an item.
            String title = "";
            if (playerItem != null) {
                title = playerItem.getTitle();
            }
            if (controlPanel.titleView != null) {
                controlPanel.titleView.setText(title);
            }
        }
    }

    @Override
    public void onSpeedSelected(float speed) {
        // Speed is applied before it is reported with the full-screen flag.
        setSpeed(speed);
        // 上报数据
        if (reportListener != null) {
            reportListener.reportSpeed(speed, isInFullScreen());
        }
    }

    /**
     * Set the video speed
     *
     * @param speed play speed
     */
    @Override
    public void setSpeed(float speed) {
        // Keeps the speed label in step with the base speed.
        super.setSpeed(speed);
        setCurrentSpeed(speed);
    }

    @Override
    public void onError(PlayerApi player, int what, int extra) {
        Logger.d("DL_Player", "用户播放失败 , what :  " + what + ", extra: " + extra);

        // The try block ensures super.onError always runs, even if reporting fails.
        try {
            if (reportListener != null && getPlayerItem() != null && !TextUtils.isEmpty(getPlayerItem().getPlayUrl())) {
                // Host reporting runs only for retry counts up to 3, on a background thread, and
                // before the base error handling.
                if (getPlayerItem().getRetryCount() <= 3) {
                    PlayerUtil.runInBackground(() -> {
                        loadSrtFromPlayerItem();
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onError(player, what, extra);
    }

    /**
     * Checks the listener and URL again because it runs later on another thread, then reports the
     * resolved address of the play URL's host.
     */
    private void loadSrtFromPlayerItem() {
        if (reportListener != null && getPlayerItem() != null && !TextUtils.isEmpty(getPlayerItem().getPlayUrl())) {
            String srtAddr = StringUtils.getHost(getPlayerItem().getPlayUrl());
            if (!TextUtils.isEmpty(srtAddr)) {
                reportListener.reportHostAddress(PlayerUtil.resolveHostAddress(srtAddr));
            }
        }
    }

    @Override
    protected void switchWindowMode(int mode, boolean safe) {
        // After the base switch the settings dialog closes; full screen uses the manager's large
        // subtitle size and line count and a dp_100 error icon, other modes the small size,
        // minimum line count and dp_60.
        super.switchWindowMode(mode, safe);
        // 切换屏幕时关闭设置弹窗
        if (timerDialog != null && timerDialog.isShowing()) {
            timerDialog.dismiss();
        }
        // 全屏
        if (isInFullScreen()) {
            srtText.setStrokeAndTextSize(BizVideoPlayerManager.getInstance().largeTextSize, BizVideoPlayerManager.getInstance().lineCount);
            if (errorIcon != null) {
                errorIcon.getLayoutParams().width = getResources().getDimensionPixelOffset(R.dimen.dp_100);
                errorIcon.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.dp_100);
            }
        } else {
            srtText.setStrokeAndTextSize(BizVideoPlayerManager.getInstance().smallTextSize, BizVideoPlayerManager.getInstance().minLineCount);
            if (errorIcon != null) {
                errorIcon.getLayoutParams().width = getResources().getDimensionPixelOffset(R.dimen.dp_60);
                errorIcon.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.dp_60);
            }
        }
    }

    @Override
    public void setErrorMsg(CharSequence errorMsg) {
        // The player state is set to -1 first unless it already is.
        if (playStatus != -1) {
            setPlayerState(-1, targetStatus);
        }
        if (isInFullScreen()) {
            // In full screen the text before the first newline is sized 16 dp, e.g.
            // "Failed\nRetry" sizes characters 0 to 5; the rest keeps its size.
            SpannableString span = new SpannableString(errorMsg);
            span.setSpan(new AbsoluteSizeSpan(16, true), 0,
                errorMsg.toString().indexOf("\n"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            super.setErrorMsg(span);
        } else {
            super.setErrorMsg(errorMsg);
        }
    }

    public void setErrorBtnText(String text) {
        if (errorRestartText != null) {
            errorRestartText.setText(text);
        }
    }

    @Override
    public float getCurrentSpeed() {
        // Reports the base speed.
        return getSpeed();
    }

    public void setTips(String tips) {
        if (chapterDialog != null) {
            chapterDialog.setTips(tips);
        }
    }

    public void setBizVideoClickListener(VideoControllerCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * 是否显示老师提示按钮
     *
     * @param visible True show the teacher hint button
     */
    public void setTeacherHintVisible(boolean visible) {
        // Relies on controlPanel being the VideoTopBar created in initControlViewIds.
        if (controlPanel != null) {
            ((VideoTopBar) controlPanel).setTeacherHint(visible);
        }
    }

    /**
     * Prepared here means the base class reports a playing state.
     */
    public boolean isPrepared() {
        return isInPlayingState();
    }

    public void play(PlayerItem item, int playerType) {
        createPlayer(item, playerType);
    }

    public void resume() {
        startPlayback();
    }

    public void pause() {
        pausePlayback();
    }

    /** Restores a sleep timer: its type and the time left. */
    public void setTimerState(int timerType, long remaining) {
        startTimer(timerType, remaining);
    }

    /** Applies the eye-protection mode again after it changed. */
    public void refreshDisplay() {
        updateEyeModeView();
    }

    /**
     * false hides all views, the note button included.
     */
    public void setControlsVisible(boolean visible) {
        if (visible) {
            showControlView();
        } else {
            hideAllViews();
        }
    }

    public void setShowEye(boolean showEye) {
        this.showEye = showEye;
        updateEyeModeView();
    }

    public void setErrorBackVisibility(int VISIBLE) {
        // The parameter shadows View.VISIBLE, so whichever value is passed is applied.
        errorBackView.setVisibility(VISIBLE);
    }

    @Override
    protected void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Kept in step with configuration changes; onAttachedToWindow sets the starting value.
        screenOrientation = config.orientation;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        screenOrientation = getResources().getConfiguration().orientation;
    }

    /** Registers this view with the manager again after it was detached. */
    public void reattach() {
        BizVideoPlayerManager.getInstance().setPlayerController(this);
    }

    /**
     * Pauses a playing video when the app goes to the background, and remembers it for
     * onEnterForeground. While in picture-in-picture playback goes on.
     */
    public void onEnterBackground() {
        // In picture-in-picture nothing is paused and the flag is left as is; every other call
        // overwrites the flag.
        if (pipMode) {
            return;
        }
        pausedInBackground = isInPlayingState() && isPlayerPlaying();
        if (pausedInBackground) {
            pausePlayback();
        }
    }

    /** Resumes the video only if onEnterBackground paused it. */
    public void onEnterForeground() {
        // The flag is cleared before starting, so a second call does nothing.
        if (pausedInBackground) {
            pausedInBackground = false;
            startPlayback();
        }
    }

    /** Binds an existing player to this view; a null or foreign PlayerApi is ignored. */
    public void bindPlayer(PlayerApi player) {
        if (player instanceof BasePlayer) {
            mediaPlayer = (BasePlayer) player;
        }
    }

    /**
     * Entering picture-in-picture registers this view as the manager's PIP view and remembers
     * whether it was playing, for restorePlayback.
     */
    public void setPipMode(boolean pipMode) {
        this.pipMode = pipMode;
        if (pipMode) {
            // Only entering PIP records the play state and registers this view; setPipMode(false)
            // just clears the flag without resuming.
            playingBeforePip = isPlayerPlaying();
            BizVideoPlayerManager.getInstance().setPipPlayerView(this);
        }
    }

    /** True after picture-in-picture was entered and not yet restored. */
    public boolean shouldRestorePlayback() {
        return pipMode;
    }

    /** Leaves the PIP state, shows the controls again and resumes if it played before PIP. */
    public void restorePlayback() {
        pipMode = false;
        setControlsVisible(true);
        // Resumes only if it played before PIP and is not playing now; the flag is reset either
        // way.
        if (playingBeforePip && !isPlayerPlaying()) {
            startPlayback();
        }
        playingBeforePip = false;
    }

    public void stop() {
        stopPlayback();
    }

    public void resumePlay() {
        // Same as resume: both call startPlayback.
        startPlayback();
    }
}
