/*
 * Gives the inherited title bar its views from the download layout: createView inflates the
 * layout, stores the left button, title and right button in the fields the base class owns, and
 * returns the root view.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.framework.helper.AppActivity;
import com.pritaren.postgraduate.R;

public class DownloadTitleBar extends TitleBar {
    public DownloadTitleBar(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.phone_view_download, null);
        leftButton = view.findViewById(R.id.bar_left_btn);
        titleView = view.findViewById(R.id.bar_title);
        rightButton = view.findViewById(R.id.bar_right_btn);
        // Both buttons get their touch area widened by 100 on every side, in the helper's units,
        // so taps just outside the icons still land.
        AppActivity.expandTouchArea(leftButton, 100, 100, 100, 100);
        AppActivity.expandTouchArea(rightButton, 100, 100, 100, 100);
        return view;
    }
}
