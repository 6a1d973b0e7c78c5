/*
 * Supplies the title bar layout for BaseTitleBarView: createView inflates it, fills the inherited
 * left button, title and right button, and stores a separate close button.
 */
package com.obdera.dllogin.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.base.util.TouchAreaUtil;
import com.obdera.dllogin.R;

/**
 * 标题栏
 */
public class TitleBarView extends BaseTitleBarView {

    public TitleBarView(Context context) {
        super(context);
    }

    /**
     * Assigned in createView and null until that method has run.
     */
    public View closeButton;

    @Override
    public View createView() {
        @SuppressLint("InflateParams")
        View view = View.inflate(context, R.layout.login_view_phone_titlebar_web, null);
        leftButton = (Button) view.findViewById(R.id.bar_left_btn);
        titleView = (TextView) view.findViewById(R.id.bar_title);
        rightButton = (Button) view.findViewById(R.id.bar_right_btn);
        closeButton = (View) view.findViewById(R.id.btn_close);
        // The title view is put into the selected state once, when the view is created.
        titleView.setSelected(true);
        // Both side buttons get enlarged touch areas, so taps just outside their visible bounds
        // still count.
        TouchAreaUtil.expandTouchArea(leftButton, 100, 100, 100, 100);
        TouchAreaUtil.expandTouchArea(rightButton, 100, 100, 100, 100);
        return view;
    }

    /**
     * 返回左侧按钮
     */
    @Override
    public Button getLeftButton() {
        return leftButton;
    }
    
}
