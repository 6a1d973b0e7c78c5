/*
 * Supplies the web page title bar. createView inflates a layout with back, share, right and close
 * controls and stores them, leaving closeView public for direct access. setTitleText sets the
 * title and makes it visible. setShareListener reveals the share button and passes its clicks on.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.helper.ViewUtil;
import com.pritaren.postgraduate.R;

/**
 * 功能：webview标题栏
 *
 */
public class WebTitleBar extends TitleBar {

    public View closeView;
    private Button shareButton;

    public WebTitleBar(Context context) {
        super(context);
        // Its callers set closeView's listener right after construction.
        getView();
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.phone_view_titlebar_web, null);
        leftButton = view.findViewById(R.id.bar_left_btn);
        titleView = view.findViewById(R.id.bar_title);
        shareButton = view.findViewById(R.id.bar_share_btn);
        rightButton = view.findViewById(R.id.bar_right_btn);
        closeView = view.findViewById(R.id.btn_close);
        titleView.setSelected(true);
        // Only the left and right buttons get a wider touch area; share and close do not.
        ViewUtil.expandTouchArea(leftButton, 100, 100, 100, 100);
        ViewUtil.expandTouchArea(rightButton, 100, 100, 100, 100);

        return view;
    }

    @Override
    public Button getLeftButton() {
        return leftButton;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // The title is made visible even if the layout started with it hidden.
        titleView.setVisibility(View.VISIBLE);
    }

    public void setShareListener(View.OnClickListener listener) {
        // If the layout has no share button, the call does nothing. Otherwise the button is shown
        // even when listener is null, and the wrapper then ignores clicks.
        if (shareButton != null) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClick(v);
                }
            });
        }
    }

    public Button getShareButton() {
        return shareButton;
    }

}
