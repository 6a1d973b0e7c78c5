/*
 * Builds a horizontal, padded bar with two text views: the middle one takes all free width, and
 * the extra one wraps its text at the end. The bar starts hidden. alwaysShow sets both the flag
 * and the visibility, and callers fill the texts through the getters.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

/** A notice bar over the chat: a middle text and an extra text, hidden while empty unless always shown. */
public class NoticeLayout extends LinearLayout {
    private TextView mContentMiddle;
    private TextView mContentExtra;
    private boolean mAlwaysShow;

    public NoticeLayout(Context context) {
        super(context);
        init(context);
    }

    public NoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = ScreenUtil.getPxByDp(10);
        setPadding(pad, pad, pad, pad);
        mContentMiddle = new TextView(context);
        mContentExtra = new TextView(context);
        // Width 0 with weight 1 lets the middle text fill whatever space the extra text leaves.
        addView(mContentMiddle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mContentExtra, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public TextView getContentMiddle() {
        return mContentMiddle;
    }

    public TextView getContentExtra() {
        return mContentExtra;
    }

    public void setOnNoticeClickListener(View.OnClickListener listener) {
        // The whole bar is the click target.
        setOnClickListener(listener);
    }

    public void alwaysShow(boolean show) {
        mAlwaysShow = show;
        // Passing false hides the bar even if its texts are set.
        setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isAlwaysShow() {
        return mAlwaysShow;
    }
}
