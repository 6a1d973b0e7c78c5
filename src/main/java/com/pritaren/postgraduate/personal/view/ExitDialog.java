/*
 * A logout-confirmation dialog whose content is built entirely in code: ExitView stacks a message,
 * a one-pixel divider and a row holding cancel and exit buttons. onCreate creates the ExitView,
 * sizes the window to three quarters of the display width, centred, and makes cancel dismiss the
 * dialog. The exit button gets no behaviour here; callers attach one through setExitClickListener.
 * That method dereferences exitView, which is null until onCreate has run. The touchOutsideCancel
 * flag passed to the constructor decides, inside setWindowLayout, whether a tap outside closes the
 * dialog.
 */
package com.pritaren.postgraduate.personal.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.obdera.baseui.widget.BaseWidget;
import com.obdera.startup.theme.ThemeColors;
import com.obdera.startup.ui.BaseLinearLayout;
import com.pritaren.postgraduate.R;

/**
 * 退出弹窗
 */

public class ExitDialog extends BaseWidget {

    public ExitDialog(Context context) {
        super(context);
    }

    /**
     * Null until onCreate, so getExitView and setExitClickListener only see the view after the
     * dialog has been created.
     */
    private ExitView exitView;
    /**
     * Defaults to true, which is what the one-argument constructor keeps.
     */
    private boolean touchOutsideCancel = true;

    public ExitDialog(Context context, boolean touchOutsideCancel) {
        super(context);
        this.touchOutsideCancel = touchOutsideCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        exitView = new ExitView(getContext());
        setContentView(exitView);

        // Multiplies before dividing in integer arithmetic; for example a 1080 px wide display
        // gives 1080 * 3 / 4 = 810 px.
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
        setWindowLayout(width, Gravity.CENTER);

        exitView.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void setWindowLayout(int width, int gravity) {
        super.setWindowLayout(width, gravity);
        // Only a false flag changes anything here; with true, whatever the base class set stays in
        // place.
        if (!touchOutsideCancel) {
            setCanceledOnTouchOutside(false);
        }
    }

    public ExitView getExitView() {
        return exitView;
    }

    public void setExitClickListener(View.OnClickListener onClickListener) {
        // Replaces any earlier listener on the exit button, and throws a NullPointerException if
        // called before onCreate.
        exitView.confirmText.setOnClickListener(onClickListener);
    }


    /**
     * A non-static inner class, so each instance holds a reference to its ExitDialog.
     */
    public class ExitView extends BaseLinearLayout {
        public TextView messageText;
        public TextView cancelText;
        public TextView confirmText;

        public ExitView(Context context) {
            super(context);
        }

        @Override
        protected void initView(Context context) {
            super.initView(context);
            setOrientation(VERTICAL);
            setBackgroundResource(R.drawable.exit_dialog_bg);

            // The call order sets the vertical order: message on top, then the divider, then the
            // button row.
            buildMessage(context);
            buildDivider(context);
            buildButtons(context);
        }

        private void buildMessage(Context context) {
            messageText = new TextView(context);
            messageText.setGravity(Gravity.CENTER);
            messageText.setTextColor(Color.BLACK);
            messageText.setText("您的下载课程和学习记录必须在登录状态下使用,是否继续退出?");
            messageText.setPadding(0, dpToPx(23), 0, dpToPx(23));
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = dpToPx(25);
            params.rightMargin = dpToPx(25);
            messageText.setLayoutParams(params);
            addView(messageText);
        }

        private void buildDivider(Context context) {
            View view = new View(context);
            view.setBackgroundColor(Color.parseColor("#C8C8C8"));
            // Height is a raw 1 px, not converted from dp like the other sizes.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(params);
            addView(view);
        }

        protected void buildButtons(Context context) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(HORIZONTAL);

            cancelText = new TextView(context);
            cancelText.setGravity(Gravity.CENTER);
            cancelText.setTextColor(ThemeColors.mainColor);
            cancelText.setText("取消");
            cancelText.setPadding(0, dpToPx(20), 0, dpToPx(20));
            // Both buttons use weight 1 with the same width, so they split the row's remaining
            // width equally around the fixed separator.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            cancelText.setLayoutParams(params);

            confirmText = new TextView(context);
            confirmText.setGravity(Gravity.CENTER);
            confirmText.setTextColor(ThemeColors.mainColor);
            confirmText.setText("退出");
            confirmText.setPadding(0, dpToPx(20), 0, dpToPx(20));
            LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            confirmText.setLayoutParams(params1);

            View view = new View(context);
            view.setBackgroundColor(Color.parseColor("#DEDEDE"));
            // A vertical separator 1 px wide and 50 dp tall between the two buttons.
            LayoutParams params2 = new LayoutParams(1, dpToPx(50));
            view.setLayoutParams(params2);

            // Adding order puts cancel on the left, then the separator, then exit on the right.
            layout.addView(cancelText);
            layout.addView(view);
            layout.addView(confirmText);
            addView(layout);
        }
    }
}
