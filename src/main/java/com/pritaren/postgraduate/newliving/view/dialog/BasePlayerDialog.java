/*
 * Base for popups sized by their own content: the subclass builds contentView in
 * createContentView, then the constructor measures that view, sizes the window to it, sets touch
 * and animation behaviour and attaches it.
 */
package com.pritaren.postgraduate.newliving.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.pritaren.postgraduate.R;

/**
 * 基类POPUP
 */

public abstract class BasePlayerDialog extends PopupWindow{
    protected LayoutInflater inflater;
    protected View contentView;

    public BasePlayerDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPopup(context);
    }

    /**
     * This runs from the constructor, so createContentView executes before any subclass field
     * initializers or constructor body; the hook can rely only on state set here, such as
     * inflater.
     */
    private void initPopup(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        createContentView();
        // If the subclass left contentView null, the popup stays unsized and without content.
        if (null == contentView){
            return;
        }
        // Both specs are UNSPECIFIED, so the window takes the content's natural size rather than
        // any screen bound.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();

        setWidth(width);
        setHeight(height);

        setTouchable(true);//点击
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景
        setAnimationStyle(R.style.player_popup_toast_anim);

        setContentView(contentView);
    }

    /**
     * Implementations must assign contentView; inflater is already set when this is called.
     */
    protected abstract void createContentView();


}
