/*
 * Builds a course-selection title bar with back and close buttons, a title, and share and cart
 * icons that start hidden once a text is applied. createView fills the fields. applyVisibility
 * then shows icons by keywords in a text, and getCartCount hands out the count view only while the
 * cart is shown. Both read fields set in createView, so they need the view to exist first.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.framework.helper.AppActivity;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.personal.helper.MyInfoHelper;

public class SelectCourseTitleBar extends TitleBar {
    private Button backButton;
    private Button closeButton;
    private ImageView shareIcon;
    private ImageView cartIcon;
    private TextView cartCount;
    public SelectCourseTitleBar(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.phone_view_titlebar_select_course, null);
        backButton = view.findViewById(R.id.btn_back);
        closeButton = view.findViewById(R.id.btn_close);
        titleView = view.findViewById(R.id.bar_title);
        titleView.setSelected(true);
        shareIcon = view.findViewById(R.id.share);
        cartIcon = view.findViewById(R.id.shopcart);
        cartCount = view.findViewById(R.id.shopcart_num);
        // Only back and close get a widened touch area; share and cart keep their own bounds.
        AppActivity.expandTouchArea(backButton, 100, 100, 100, 100);
        AppActivity.expandTouchArea(closeButton, 100, 100, 100, 100);
        return view;
    }

    public Button getBackButton() {
        return backButton;
    }

    public Button getCloseButton() {
        return closeButton;
    }

    public View getShareIcon() {
        return shareIcon;
    }

    public ImageView getCartIcon() {
        return cartIcon;
    }

    /**
     * Hides all three views, then shows them by substring match. "share,shopcart" shows all of
     * them, "" leaves all hidden, and a null text throws. The count view is bound to the helper
     * only when the cart is shown.
     */
    public void applyVisibility(String text) {
        shareIcon.setVisibility(View.GONE);
        cartIcon.setVisibility(View.GONE);
        cartCount.setVisibility(View.GONE);
        if(text.contains("share")) shareIcon.setVisibility(View.VISIBLE);
        if(text.contains("shopcart")) {
            cartIcon.setVisibility(View.VISIBLE);
            cartCount.setVisibility(View.VISIBLE);
            MyInfoHelper.bindCountView(cartCount);
        }
    }

    public TextView getCartCount() {
        // Returns null while the cart is hidden, so callers must check before using the result.
        if(cartIcon.getVisibility() == View.VISIBLE) return cartCount;
        return null;
    }
}
