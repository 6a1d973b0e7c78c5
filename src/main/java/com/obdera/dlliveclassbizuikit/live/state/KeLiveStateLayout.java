/*
 * Shows one overlay per live-room state on top of a preview image. setLiveLoadState takes an
 * integer code, makes one child group visible and hides the rest; any code it does not list hides
 * the whole view. In state 3 the function layout fades in, and later preview taps fade it in or
 * out, with functionVisible tracking the result. Share and buy taps go to a LiveStateClickListener
 * set by the host. The link-mic methods switch to state 9 and restyle the link-mic state view,
 * while the text and image setters write into the bound views and skip empty input.
 */
package com.obdera.dlliveclassbizuikit.live.state;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdera.dlliveclassbizuikit.R;
import com.obdera.dlliveuikit.live.view.state.DLLiveLinkMicStateView;
import com.obdera.dlliveuikit.pop.linkmic.DLLinkMicStateChangeCallback;
import com.obdera.dlliveuikit.util.GlideUtil;
import com.obdera.imageloadlib.loader.ImageLoader;

/**
 * Overlay showing the live room's load state.
 */
public class KeLiveStateLayout extends RelativeLayout {
    /**
     * Kept for inflating the layout and for the getString lookups that the formatting setters use.
     */
    private Context context;
    private ImageView previewPhoto;
    private TextView noStartText;
    private TextView onlineNumberText;
    private TextView titleText;
    private TextView replayTitleText;
    private ConstraintLayout noStartLayout;
    private ConstraintLayout loadingLayout;
    private ConstraintLayout endLayout;
    private ConstraintLayout buyLayout;
    private ImageView shareView;
    private ImageView loadIcon;
    private ConstraintLayout productLayout;
    private TextView buyText;
    private ConstraintLayout functionLayout;
    /**
     * Starts true. It becomes true when the fade-in ends and false when the fade-out ends; a
     * preview tap fades the layout in or out only in state 3.
     */
    private boolean functionVisible = true;
    /**
     * Holds the last code passed to setLiveLoadState and starts at Java's default 0. The preview
     * tap handler reads it to decide whether a tap toggles the function layout.
     */
    private int loadState;
    private DLLiveLinkMicStateView linkMicStateView;
    /**
     * May be null; share and buy taps are dropped until a listener is set.
     */
    private LiveStateClickListener clickListener;

    /**
     * Calls hideFunctionLayout. Both the preview tap and the end of a fade-out remove any pending
     * post of it from this view's message queue.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideFunctionLayout();
        }
    };

    public KeLiveStateLayout(Context context) {
        this(context, null);
    }

    public KeLiveStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so inflation and listener binding happen once per
     * instance.
     */
    public KeLiveStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Inflates with this view as the parent and attaches the children, so they become children of
     * this RelativeLayout. bindViews must run after inflation because findViewById only finds
     * inflated children.
     */
    public void init() {
        LayoutInflater.from(context).inflate(R.layout.ke_live_state_layout, this);
        bindViews();
        setListeners();
    }

    /**
     * Caches each child once. setLiveLoadState uses most of these without null checks, so the
     * inflated layout must contain every id.
     */
    private void bindViews() {
        shareView = findViewById(R.id.ke_live_share);
        buyText = findViewById(R.id.ke_live_buy);
        noStartText = findViewById(R.id.ke_tv_no_start);
        loadIcon = findViewById(R.id.ke_iv_load_icon);
        previewPhoto = findViewById(R.id.ke_live_preview_photo);
        functionLayout = findViewById(R.id.ke_live_function_layout);
        productLayout = findViewById(R.id.ke_live_product_layout);
        noStartLayout = findViewById(R.id.ke_live_no_start_layout);
        loadingLayout = findViewById(R.id.ke_live_loading_layout);
        endLayout = findViewById(R.id.ke_live_end_layout);
        buyLayout = findViewById(R.id.ke_live_buy_layout);
        onlineNumberText = findViewById(R.id.ke_live_online_number);
        titleText = findViewById(R.id.ke_live_title);
        replayTitleText = findViewById(R.id.ke_replay_title);
        linkMicStateView = findViewById(R.id.ke_live_linkmic_state_view);
    }

    /**
     * Each handler reads clickListener at tap time, so a listener set after construction still
     * receives taps.
     */
    private void setListeners() {
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onShareClick();
                }
            }
        });
        buyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onBuyClick();
                }
            }
        });

        previewPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state 3 shows the function layout, so only there does a preview tap show
                // or hide it.
                if (loadState == 3) {
                    if (functionVisible) {
                        removeCallbacks(hideRunnable);
                        hideFunctionLayout();
                    } else {
                        showFunctionLayout();
                    }
                }
            }
        });
    }

    /**
     * Fades alpha from 0 to 1 over 500 ms. The layout is set VISIBLE before the fade starts, so a
     * GONE layout is drawn during the fade.
     */
    private void showFunctionLayout() {
        ObjectAnimator alpha =
                ObjectAnimator.ofFloat(functionLayout, "alpha", 0f, 1f);
        alpha.setDuration(500);
        functionLayout.setVisibility(VISIBLE);
        alpha.start();
        // functionVisible turns true only when the 500 ms fade ends, so a tap during the fade
        // still sees the earlier value.
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                functionVisible = true;
                if (functionLayout != null) {
                    functionLayout.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Fades alpha from 1 to 0 over 500 ms while the layout stays VISIBLE. Only when the fade ends
     * is it set GONE and functionVisible set to false.
     */
    private void hideFunctionLayout() {
        ObjectAnimator alpha =
                ObjectAnimator.ofFloat(functionLayout, "alpha", 1f, 0f);
        alpha.setDuration(500);
        alpha.start();
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (functionLayout != null) {
                    functionLayout.setVisibility(GONE);
                }
                functionVisible = false;
                // Removes any queued hideRunnable so it cannot start a second fade-out after this
                // one.
                if (hideRunnable != null) {
                    removeCallbacks(hideRunnable);
                }
            }
        });
    }

    /**
     * A null or empty path keeps the current image. Otherwise the path and the
     * ke_live_state_default_ic drawable are both passed to GlideUtil.
     */
    public void setPreviewPhoto(String path) {
        if (previewPhoto != null && !TextUtils.isEmpty(path)) {
            GlideUtil.loadImage(previewPhoto, path, R.drawable.ke_live_state_default_ic);
        }
    }

    /**
     * The count is turned into text before formatting, so 1234 becomes "1234" and fills the
     * argument of the ke_live_preview_number format string.
     */
    public void setLiveNumber(int number) {
        if (onlineNumberText != null) {
            onlineNumberText.setText(String.format(context.getString(R.string.ke_live_preview_number), String.valueOf(number)));
        }
    }

    public void setLiveTitle(String title) {
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    public void setReplayTitle(String replayTitle) {
        if (replayTitleText != null && !TextUtils.isEmpty(replayTitle)) {
            replayTitleText.setText(replayTitle);
        }
    }

    /**
     * The tip is inserted into the ke_live_reset_tip format; an empty tip is ignored. States 0 and
     * 7 overwrite noStartText, so call this after setLiveLoadState to keep the tip.
     */
    public void setResetTip(String tip) {
        if (noStartText != null && !TextUtils.isEmpty(tip)) {
            noStartText.setText(String.format(context.getString(R.string.ke_live_reset_tip), tip));
        }
    }

    /**
     * Handles codes 0, 2, 3, 4, 5, 6, 7 and 9. This view is set VISIBLE first, so a known code
     * shows again after an unknown code has hidden it. Each case sets every child group, so
     * nothing stays visible from the previous state.
     */
    public void setLiveLoadState(int state) {
        loadState = state;
        setVisibility(VISIBLE);
        switch (state) {
            case 0:
                previewPhoto.setVisibility(VISIBLE);
                noStartLayout.setVisibility(VISIBLE);
                functionLayout.setVisibility(GONE);
                productLayout.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                endLayout.setVisibility(GONE);
                buyLayout.setVisibility(GONE);
                linkMicStateView.setVisibility(GONE);
                // States 0 and 7 both use noStartLayout and differ only in the text written here.
                noStartText.setText(R.string.ke_live_no_start_tip);
                break;
            case 3:
                previewPhoto.setVisibility(VISIBLE);
                noStartLayout.setVisibility(GONE);
                productLayout.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                endLayout.setVisibility(GONE);
                buyLayout.setVisibility(GONE);
                linkMicStateView.setVisibility(GONE);
                // Case 3 is the only case that does not set functionLayout directly;
                // showFunctionLayout makes it VISIBLE and fades its alpha up from 0.
                showFunctionLayout();
                break;
            case 2: {
                previewPhoto.setVisibility(VISIBLE);
                noStartLayout.setVisibility(GONE);
                functionLayout.setVisibility(GONE);
                productLayout.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                endLayout.setVisibility(VISIBLE);
                buyLayout.setVisibility(GONE);
                linkMicStateView.setVisibility(GONE);
                break;
            }
            case 4:
                previewPhoto.setVisibility(VISIBLE);
                noStartLayout.setVisibility(GONE);
                functionLayout.setVisibility(GONE);
                productLayout.setVisibility(VISIBLE);
                loadingLayout.setVisibility(GONE);
                endLayout.setVisibility(GONE);
                buyLayout.setVisibility(GONE);
                linkMicStateView.setVisibility(GONE);
                break;
            case 7:
                previewPhoto.setVisibility(VISIBLE);
                noStartLayout.setVisibility(VISIBLE);
                functionLayout.setVisibility(GONE);
                productLayout.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                endLayout.setVisibility(GONE);
                buyLayout.setVisibility(GONE);
                linkMicStateView.setVisibility(GONE);
                noStartText.setText(R.string.ke_live_reset);
                break;
            case 6:
                previewPhoto.setVisibility(VISIBLE);
                noStartLayout.setVisibility(GONE);
                functionLayout.setVisibility(GONE);
                productLayout.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                endLayout.setVisibility(GONE);
                buyLayout.setVisibility(GONE);
                linkMicStateView.setVisibility(GONE);
                // The loading drawable is loaded into loadIcon again each time state 6 is entered.
                ImageLoader.loadImage(R.drawable.ke_live_loading, loadIcon);
                break;
            case 5:
                previewPhoto.setVisibility(VISIBLE);
                noStartLayout.setVisibility(GONE);
                functionLayout.setVisibility(GONE);
                productLayout.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                endLayout.setVisibility(GONE);
                buyLayout.setVisibility(VISIBLE);
                linkMicStateView.setVisibility(GONE);
                break;
            case 9://连麦
                // INVISIBLE hides the preview but keeps its space in the RelativeLayout, unlike
                // GONE.
                previewPhoto.setVisibility(INVISIBLE);
                noStartLayout.setVisibility(GONE);
                functionLayout.setVisibility(GONE);
                productLayout.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                endLayout.setVisibility(GONE);
                buyLayout.setVisibility(GONE);
                linkMicStateView.setVisibility(VISIBLE);
                break;
            default:
                // loadState still records the unknown code, so preview taps do nothing until a
                // listed state is set.
                setVisibility(GONE);
                break;
        }

    }

    /**
     * A null callback is ignored, so any callback set earlier stays on the link-mic view.
     */
    public void setLinkMicStateCallback(DLLinkMicStateChangeCallback callback) {
        if (callback != null) {
            linkMicStateView.setRoomStateChangeCallback(callback);
        }
    }

    /**
     * 切换到连麦状态，显示尝试连麦样式
     *
     * @param title 连麦场景提示语
     */
    public void showLinkMicTryConnecting(String title) {
        if (linkMicStateView != null) {
            // State 9 is applied first so the link-mic view is visible before it is styled. The
            // other link-mic methods only restyle the view and never make it visible.
            setLiveLoadState(9);
            linkMicStateView.styleLinkMicTryConnecting(title);
        }
    }

    /**
     * 显示连麦中样式
     */
    public void showLinkMicConnecting() {
        if (linkMicStateView != null) {
            linkMicStateView.styleLinkMicConnecting();
        }
    }

    /**
     * 显示挂断连麦样式
     */
    public void showLinkMicHangUp() {
        if (linkMicStateView != null) {
            linkMicStateView.styleLinkMicHangUp();
        }
    }

    /**
     * 通知连麦切换完成
     */
    public void finishLinkMicSwitch() {
        if (linkMicStateView != null) {
            linkMicStateView.switchLinkMicFinish();
        }
    }

    /**
     * Passing null stops forwarding share and buy taps.
     */
    public void setOnLiveStateClickListener(LiveStateClickListener liveStateClickListener) {
        clickListener = liveStateClickListener;
    }

    /**
     * Implemented by the host to receive the share and buy taps that this layout forwards.
     */
    public interface LiveStateClickListener {
        void onShareClick();

        void onBuyClick();
    }
}
