/*
 * Base class for player popups: each constructor calls initPopupSet, which first calls the
 * subclass's initView to inflate mRootView. It then sizes the popup to that view's natural size
 * and makes it touchable and dismissible by outside touches. Because initView runs inside the
 * super constructor, subclass fields assigned there must not have initializers, or the
 * initializers would overwrite them afterwards. Subclasses implement show with an untyped argument
 * list and read its entries by position.
 */
package com.obdera.dlliveuikit.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.obdera.live.uikit.R;

abstract public class BasePlayerDialog extends PopupWindow {

    private static final String TAG = BasePlayerDialog.class.getSimpleName();
    protected LayoutInflater inflater;
    protected View mRootView;

    public BasePlayerDialog(Context context) {
        super(context);
        initPopupSet(context);
    }

    public BasePlayerDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPopupSet(context);
    }

    private void initPopupSet(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        // If a subclass leaves mRootView null, the popup gets no size, content or style.
        if (mRootView == null) {
            return;
        }
        // Passing 0 for both measure specs means unspecified with size 0, so the view reports its
        // wrap-content size, which becomes the popup's fixed width and height.
        mRootView.measure(0, 0);
        setWidth(mRootView.getMeasuredWidth());
        setHeight(mRootView.getMeasuredHeight());
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is set so outside touches can dismiss the popup; color 0 keeps it
        // fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.player_popup_toast_anim);
        setContentView(mRootView);
    }

    abstract protected void initView();

    abstract protected void show(Object... objs);
}
