/*
 * Builds a title bar in code with three parts: a left group holding an icon then a title, a
 * centred title, and a right group holding a title then an icon. Every constructor runs init, so
 * the parts exist before any setter or getter is used. Callers set texts through setTitle, icons
 * by resource id and clicks on the whole side groups, and can style any part through the getters.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

/** A title bar: a left group (icon and title), a middle title and a right group (title and icon). */
public class TitleBarLayout extends RelativeLayout implements ITitleBarLayout {
    private LinearLayout mLeftGroup;
    private LinearLayout mRightGroup;
    private TextView mLeftTitle;
    private TextView mCenterTitle;
    private TextView mRightTitle;
    private ImageView mLeftIcon;
    private ImageView mRightIcon;

    public TitleBarLayout(Context context) {
        super(context);
        init(context);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Both side groups get 12 dp of side padding and the bar's 48 dp height, which is also the
        // bar's minimum height.
        int pad = ScreenUtil.getPxByDp(12);
        int height = ScreenUtil.getPxByDp(48);
        setMinimumHeight(height);
        mLeftGroup = new LinearLayout(context);
        mLeftGroup.setGravity(Gravity.CENTER_VERTICAL);
        mLeftGroup.setPadding(pad, 0, pad, 0);
        mLeftIcon = new ImageView(context);
        mLeftTitle = new TextView(context);
        mLeftGroup.addView(mLeftIcon);
        mLeftGroup.addView(mLeftTitle);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftGroup, lp);

        // The middle title is centred in the whole bar, not between the side groups, at 17 sp on
        // one line.
        mCenterTitle = new TextView(context);
        mCenterTitle.setTextSize(17);
        mCenterTitle.setSingleLine(true);
        LayoutParams cp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cp.addRule(CENTER_IN_PARENT);
        addView(mCenterTitle, cp);

        mRightGroup = new LinearLayout(context);
        mRightGroup.setGravity(Gravity.CENTER_VERTICAL);
        mRightGroup.setPadding(pad, 0, pad, 0);
        mRightTitle = new TextView(context);
        mRightIcon = new ImageView(context);
        // The right side runs title then icon, mirroring the left side.
        mRightGroup.addView(mRightTitle);
        mRightGroup.addView(mRightIcon);
        LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rp.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightGroup, rp);
    }

    @Override
    public void setTitle(String title, POSITION position) {
        // position must not be null, because switching on a null enum throws NullPointerException.
        // MIDDLE reaches the default branch and sets the centre title.
        switch (position) {
            case LEFT:
                mLeftTitle.setText(title);
                break;
            case RIGHT:
                mRightTitle.setText(title);
                break;
            default:
                mCenterTitle.setText(title);
                break;
        }
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        // The listener is set on the group, so a tap on the icon, the title or the padding around
        // them all reach it.
        mLeftGroup.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightGroup.setOnClickListener(listener);
    }

    public void setLeftIcon(int resId) {
        // Passing 0 to setImageResource clears the icon.
        mLeftIcon.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
    }

    /**
     * The getters return the live child views, so changes made through them show at once.
     */
    public LinearLayout getLeftGroup() {
        return mLeftGroup;
    }

    public LinearLayout getRightGroup() {
        return mRightGroup;
    }

    public ImageView getLeftIcon() {
        return mLeftIcon;
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    public TextView getLeftTitle() {
        return mLeftTitle;
    }

    public TextView getMiddleTitle() {
        return mCenterTitle;
    }

    public TextView getRightTitle() {
        return mRightTitle;
    }
}
