/*
 * A one-line preview bar for a live-room announcement. It inflates its own layout, wires a close
 * icon and a tappable row, and renders the announcement as HTML with clickable links. Text given
 * to setAnnounce is posted to the text view and trimmed. HtmlTextViewUtils.getSpannableText then
 * turns it into spans, with a link callback that sets isUrlClick and forwards the URL to the
 * AnnounceClickListener. The result goes to HtmlTextViewUtils.expandTextView together with a
 * computed width and the expand icon. Closing hides the bar, and tapping the row notifies the
 * HandleAnnounceListener; both listeners are read at click time, so they can be set any time after
 * construction.
 */
package com.obdera.dlliveuikit.pop.announce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdera.dlconfig.base.util.TouchAreaUtil;
import com.obdera.dlliveuikit.pop.announce.AnnounceClickListener;
import com.obdera.dlliveuikit.pop.announce.HandleAnnounceListener;
import com.obdera.dlliveuikit.pop.announce.utils.HtmlTextViewUtils;
import com.obdera.live.res.R;

/**
 * 功能描述 : 公告预览布局
 */

public class DLLiveAnnounceLayout extends ConstraintLayout {
    /**
     * Latest trimmed announcement text, stored only when it was non-empty before trimming.
     */
    private String announceStr;
    private HandleAnnounceListener handleAnnounceListener;
    private Context context;
    private TextView tvAnnounce;
    private View announceView;
    private ImageView imgClose;
    private ConstraintLayout reHandleAnnounce;
    private ImageView ivExpand;
    /**
     * Set true when a link in the announcement is tapped, even if no outer listener is registered;
     * callers read it with isUrlClick and clear it with setUrlClick.
     */
    private boolean isUrlClick;
    private AnnounceClickListener announceClickListener;

    /**
     * Image levels for the expand icon; LEVEL_EXPAND is applied at creation and again each time
     * the bar is closed.
     */
    public final static int LEVEL_EXPAND = 0;
    public final static int LEVEL_COLLAPSE = 1;

    public DLLiveAnnounceLayout(Context context) {
        this(context, null);
    }

    public DLLiveAnnounceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation must come first, because initClick dereferences the close icon and row that
        // initView looks up.
        initView();
        initClick();
    }

    public boolean isUrlClick() {
        return isUrlClick;
    }

    public void setUrlClick(boolean urlClick) {
        isUrlClick = urlClick;
    }

    private void initClick() {
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelf();
            }
        });
        reHandleAnnounce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAnnounce();
            }
        });
    }

    public void setHandleAnnounceListener(HandleAnnounceListener handleAnnounceListener) {
        this.handleAnnounceListener = handleAnnounceListener;
    }

    public void setAnnounceClickListener(AnnounceClickListener announceClickListener) {
        this.announceClickListener = announceClickListener;
    }

    public void initView() {
        // With this as root and attachToRoot true, the inflated views become children of this bar
        // and the call returns the bar itself, so the lookups below search the bar.
        announceView = LayoutInflater.from(context).inflate(R.layout.live_announce_layout, this, true);
        imgClose = announceView.findViewById(R.id.img_announce_close);
        TouchAreaUtil.expandTouchArea(imgClose, 50, 50, 50, 50);
        tvAnnounce = announceView.findViewById(R.id.re_handle_announce_tip);
        reHandleAnnounce = announceView.findViewById(R.id.re_handle_announce);
        ivExpand = announceView.findViewById(R.id.img_announce_expand);
        TouchAreaUtil.expandTouchArea(ivExpand, 50, 50, 50, 50);
        ivExpand.setImageLevel(LEVEL_EXPAND);
    }

    public void setAnnounce(final String announce) {
        // Null or empty text is ignored and any earlier announcement stays. Posting to the text
        // view runs the update on the UI thread's queue, so this can be called from another
        // thread.
        if (tvAnnounce != null && !TextUtils.isEmpty(announce)) {
            tvAnnounce.post(new Runnable() {
                @Override
                public void run() {
                    setAnnounceText(announce);
                }
            });
        }
    }

    private void setAnnounceText(String announceText) {
        if (!TextUtils.isEmpty(announceText)) {
            // A whitespace-only string becomes empty here and is then dropped by
            // updateAnnounceText; for example, "  Notice  " is stored and shown as "Notice".
            announceStr = announceText.trim();
            updateAnnounceText(announceStr);
        }
    }

    public boolean isShowAnnounce() {
        // Reads the text view's own visibility rather than the visibility of this layout.
        return tvAnnounce.getVisibility() == View.VISIBLE ? true : false;
    }

    private void updateAnnounceText(String updateAnnounceTxt) {
        if (TextUtils.isEmpty(updateAnnounceTxt)) {
            return;
        }
        CharSequence textViewContent = HtmlTextViewUtils.getSpannableText(updateAnnounceTxt, new AnnounceClickListener() {
            @Override
            public void onUrlClicked(String url) {
                setUrlClick(true);
                if (announceClickListener != null) {
                    announceClickListener.onUrlClicked(url);
                }
            }
        });
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Width available to the text is the screen width minus two dimension resources; for
        // example, a 1080 px screen with dimensions of 144 px and 120 px leaves 816 px.
        int mExpandTextViewWidth = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.dp_48) - context.getResources().getDimensionPixelSize(R.dimen.dp_40);
        HtmlTextViewUtils.expandTextView(this, tvAnnounce, 1, textViewContent, mExpandTextViewWidth, ivExpand);
    }

    public void closeSelf() {
        // Posted so that it runs on the UI thread. INVISIBLE keeps the bar's space in the parent,
        // and resetting the icon leaves it at LEVEL_EXPAND when the bar is next made visible.
        post(new Runnable() {
            @Override
            public void run() {
                ivExpand.setImageLevel(LEVEL_EXPAND);
                setVisibility(INVISIBLE);
            }
        });
    }

    private void openAnnounce() {
        // A tap on the row only notifies the HandleAnnounceListener on a later pass of the message
        // queue; with no listener set, the tap does nothing.
        post(new Runnable() {
            @Override
            public void run() {
                if (handleAnnounceListener != null) {
                    handleAnnounceListener.onOpenAnnounce();
                }
            }
        });
    }
}
