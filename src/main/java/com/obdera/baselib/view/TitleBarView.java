/*
 * Builds a title bar by inflating one layout in createView and caching its child views in fields,
 * some of them inherited from BaseTitleBarView, such as leftButton, titleView and rightButton.
 * Callers can then change the title and divider or fetch the buttons. createView must run before
 * the setters and getters: setTitle returns early while titleView is null, but setTitleRes and
 * setDividerVisible use their views without a check.
 */
package com.obdera.baselib.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.baselib.R;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;

public class TitleBarView extends BaseTitleBarView {
    private View rootView;
    private View barPanel;
    private ImageView closeButton;
    public ImageView rightIcon;
    public TextView leftText;
    private View divider;

    public TitleBarView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // Inflated with no parent, so the root is not attached here; whoever receives it from
        // createView has to place it.
        rootView = View.inflate(context, R.layout.phone_view_titlebar, null);
        barPanel = rootView.findViewById(R.id.bar_panel);
        leftButton = (Button) rootView.findViewById(R.id.bar_left_btn);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close_btn);
        titleView = (TextView) rootView.findViewById(R.id.bar_title);
        rightButton = (Button) rootView.findViewById(R.id.bar_right_btn);
        rightIcon = (ImageView) rootView.findViewById(R.id.iv_right_btn);
        leftText = (TextView) rootView.findViewById(R.id.tv_left_text);
        divider = rootView.findViewById(R.id.line);
        titleView.setSelected(true);
        ViewUtil.enlargeTouchArea(leftButton, 100, 100, 100, 100);
        ViewUtil.enlargeTouchArea(rightButton, 100, 100, 100, 100);

        return rootView;
    }
    public void setTitle(String title) {
        // This guard lets setTitle be called before createView without failing; the text is then
        // simply dropped.
        if (titleView ==null)
            return;
        titleView.setSelected(true);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitleRes(int titleRes) {
        // There is no null check here, so calling this before createView throws
        // NullPointerException.
        titleView.setText(titleRes);
        titleView.setVisibility(View.VISIBLE);
    }

    public Button getRightButton(){
        return rightButton;
    }

    // true hides the divider line, false shows it
    public void setDividerVisible(boolean visible) {
        if (visible) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public View getDivider() {
        return divider;
    }

    @Override
    public View getCloseButton() {
        // Null until createView has run; the same holds for getDivider and getRightButton.
        return closeButton;
    }
}
