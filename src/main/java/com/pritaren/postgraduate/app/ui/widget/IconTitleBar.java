/*
 * Gives the inherited title bar its views from the icon layout: createView inflates it, stores the
 * left button, title and right button in the base class fields, and returns the root view.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.framework.helper.AppActivity;
import com.pritaren.postgraduate.R;

public class IconTitleBar extends TitleBar {

    public IconTitleBar(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.phone_view_titlebar_icon, null);
        leftButton = view.findViewById(R.id.bar_left_btn);
        titleView = view.findViewById(R.id.bar_title);
        rightButton = view.findViewById(R.id.bar_right_btn);
        // A TextView runs a marquee only while it is selected, so this lets a long title scroll if
        // the layout sets marquee.
        titleView.setSelected(true);
        AppActivity.expandTouchArea(leftButton, 100, 100, 100, 100);
        AppActivity.expandTouchArea(rightButton, 100, 100, 100, 100);
        return view;
    }

}
