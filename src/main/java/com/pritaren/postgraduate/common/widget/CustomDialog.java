/*
 * Builds a confirmation dialog with a bold title on top, a thin horizontal rule, and a bottom row
 * holding the cancel and confirm buttons split by a vertical line. The ExitView inner layout
 * creates all three text views, and the dialog keeps it in exitView. Because exitView is only
 * built in onCreate, each setter checks it for null first. Any setter called before the dialog is
 * created does nothing. The title and button texts ship with defaults, and the text setters keep
 * those defaults when given text that AppPermission.isNotEmpty rejects.
 */
package com.pritaren.postgraduate.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.ui.LegacyView;
import com.obdera.startup.theme.ThemeColors;
import com.obdera.startup.ui.BaseLinearLayout;
import com.pritaren.postgraduate.R;

public class CustomDialog extends LegacyView {

    /**
     * Null until onCreate runs, so it is the guard every setter uses to tell whether the views
     * exist yet.
     */
    private ExitView exitView;

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before the window is sized below, so the layout is in place when
        // the width and gravity are applied.
        exitView = new ExitView(getContext());
        setContentView(exitView);
        // The dialog takes three quarters of the display width in pixels. The multiplication comes
        // first so integer division loses less: 1080 * 3 = 3240, and 3240 / 4 = 810.
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        setWidthAndGravity(width * 3 / 4, Gravity.CENTER);
    }

    public void setTitle(String title) {
        // Calls made before onCreate, or with text the helper treats as empty, are dropped and the
        // current text stays.
        if (exitView != null && AppPermission.isNotEmpty(title)) {
            exitView.titleView.setText(title);
        }
    }

    public void setConfirmText(String text) {
        if (exitView != null && AppPermission.isNotEmpty(text)) {
            exitView.confirmView.setText(text);
        }
    }

    public void setCancelText(String text) {
        if (exitView != null && AppPermission.isNotEmpty(text)) {
            exitView.cancelView.setText(text);
        }
    }

    /**
     * The colour is an Android colour int, as from Color.parseColor, not a resource id.
     */
    public void setConfirmTextColor(int color) {
        if (exitView != null) {
            exitView.confirmView.setTextColor(color);
        }
    }

    public void setCancelTextColor(int color) {
        if (exitView != null) {
            exitView.cancelView.setTextColor(color);
        }
    }

    /**
     * Replacing a listener overwrites the previous one, since a view holds a single click
     * listener.
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        if (exitView != null) {
            exitView.cancelView.setOnClickListener(listener);
        }
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        if (exitView != null) {
            exitView.confirmView.setOnClickListener(listener);
        }
    }


    /**
     * A non-static inner class whose three public text views are reached directly by the dialog's
     * setters. They exist only once initView has built them.
     */
    public class ExitView extends BaseLinearLayout {
        public TextView confirmView;
        public TextView cancelView;
        public TextView titleView;

        public ExitView(Context context) {
            super(context);
        }

        /**
         * The order of the three calls is the top-to-bottom order in the vertical layout, so
         * reordering them moves the rule or the buttons.
         */
        @Override
        protected void initView(Context context) {
            super.initView(context);
            setOrientation(VERTICAL);
            setBackgroundResource(R.drawable.custom_dialog_bg);
            createTitle(context);
            createDivider(context);
            createButtons(context);
        }

        private void createTitle(Context context) {
            titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.parseColor("#222222"));
            titleView.setText("您需要购买课程后才能使用");
            titleView.getPaint().setFakeBoldText(true);
            // The 50 dp top and bottom padding sets the title block's height. The 25 dp side
            // margins below keep long titles from touching the edges.
            titleView.setPadding(0, dip2px(50), 0, dip2px(50));
            LinearLayout.LayoutParams titleLParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            titleLParams.leftMargin = dip2px(25);
            titleLParams.rightMargin = dip2px(25);
            titleView.setLayoutParams(titleLParams);
            addView(titleView);
        }

        private void createDivider(Context context) {
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#C8C8C8"));
            // The height is a raw 1 pixel, not dp, so the rule stays one pixel thick on every
            // screen density.
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            divider.setLayoutParams(dividerParams);
            addView(divider);
        }

        protected void createButtons(Context context) {
            LinearLayout buttonLayout = new LinearLayout(context);
            buttonLayout.setOrientation(HORIZONTAL);
            confirmView = new TextView(context);
            confirmView.setGravity(Gravity.CENTER);
            confirmView.setTextColor(ThemeColors.mainColor);
            confirmView.setText("立即购买");
            confirmView.setPadding(0, dip2px(23), 0, dip2px(23));
            // Both buttons have weight 1 and the same MATCH_PARENT width, so they split the row
            // equally on either side of the 1-pixel divider.
            LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            confirmView.setLayoutParams(confirmParams);
            cancelView = new TextView(context);
            cancelView.setGravity(Gravity.CENTER);
            cancelView.setTextColor(Color.parseColor("#222222"));
            cancelView.setText("取消");
            cancelView.setPadding(0, dip2px(23), 0, dip2px(23));
            LinearLayout.LayoutParams cancleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            cancelView.setLayoutParams(cancleParams);
            View dividerView = new View(context);
            dividerView.setBackgroundColor(Color.parseColor("#DEDEDE"));
            // The vertical separator is 1 pixel wide and a fixed 70 dp tall, independent of the
            // buttons' measured height.
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, dip2px(70));
            dividerView.setLayoutParams(dividerParams);
            // The add order puts cancel on the left, the separator in the middle and confirm on
            // the right.
            buttonLayout.addView(cancelView);
            buttonLayout.addView(dividerView);
            buttonLayout.addView(confirmView);
            addView(buttonLayout);
        }
    }
}
