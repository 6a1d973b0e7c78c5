/*
 * Shows a centered confirmation dialog whose content is a CourseView built in code, stacking a
 * title, a divider, a message, a divider and a row with confirm and cancel buttons. onCreate
 * creates the CourseView, sets it as the content, sizes the window to four fifths of the display
 * width and makes cancel dismiss the dialog. Confirm gets no listener here, so a caller reaches it
 * through getCourseView to attach one and to change any default text. getCourseView returns null
 * until onCreate has run.
 */
package com.pritaren.postgraduate.course.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.framework.ui.LegacyView;
import com.obdera.startup.theme.ThemeColors;
import com.obdera.startup.ui.BaseLinearLayout;
import com.pritaren.postgraduate.R;

public class CourseDialog extends LegacyView {
    private CourseView courseView;

    public CourseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseView = new CourseView(getContext());
        setContentView(courseView);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // Example: on a display 1080 pixels wide the window is 1080 * 4 / 5 = 864 pixels;
        // multiplying before dividing keeps integer math from truncating 4 / 5 to 0.
        setWindowLayout(display.getWidth() * 4 / 5, Gravity.CENTER);
        // Only cancel is wired here, and it just closes the dialog with no callback to the caller.
        courseView.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public CourseView getCourseView() {
        return courseView;
    }

    /**
     * Being an inner, non-static class, each CourseView holds a reference to its CourseDialog; the
     * public TextView fields let the dialog and callers set text and listeners directly.
     */
    public class CourseView extends BaseLinearLayout {
        public TextView titleView;
        public TextView messageView;
        public TextView cancelButton;
        public TextView confirmButton;
        public CourseView(Context context) {
            super(context);
        }
        @Override
        protected void initView(Context context) {
            super.initView(context);
            // The children are stacked top to bottom in the order they are added, so reordering
            // these calls reorders the dialog; each addDivider call adds a separate line.
            setOrientation(LinearLayout.VERTICAL);
            setBackgroundResource(R.drawable.course_dialog_bg);
            addTitleView(context);
            addDivider(context);
            addMessageView(context);
            addDivider(context);
            addButtons(context);
        }

        private void addTitleView(Context context) {
            titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.BLACK);
            // Default title text; callers can replace it through titleView.
            titleView.setText("提示");
            titleView.setPadding(0, dip2px(15), 0, dip2px(15));
            LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            titleParams.leftMargin = dip2px(25);
            titleParams.rightMargin = dip2px(25);
            titleView.setLayoutParams(titleParams);
            addView(titleView);
        }
        private void addMessageView(Context context) {
            // 内容视图
            messageView = new TextView(context);
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextColor(Color.BLACK);
            // Default message text, padded more vertically than the title so the message area is
            // the tallest part.
            messageView.setText("请确认是否删除？");
            messageView.setPadding(0, dip2px(45), 0, dip2px(45));
            LayoutParams messageParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            messageParams.leftMargin = dip2px(25);
            messageParams.rightMargin = dip2px(25);
            messageView.setLayoutParams(messageParams);
            addView(messageView);
        }

        private void addDivider(Context context) {
            View titleLine = new View(context);
            titleLine.setBackgroundColor(Color.parseColor("#C8C8C8"));
            // The height is a raw 1, so the line is one pixel thick on every screen.
            titleLine.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            addView(titleLine);
        }

        protected void addButtons(Context context){
            // 按钮视图
            LinearLayout buttonLayout = new LinearLayout(context);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            // 删除按钮
            confirmButton = new TextView(context);
            confirmButton.setGravity(Gravity.CENTER);
            confirmButton.setTextColor(ThemeColors.primaryColor);
            confirmButton.setText("确认删除");
            confirmButton.setPadding(0, dip2px(12), 0, dip2px(12));
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; giving both buttons weight 1 makes them
            // share the row's width equally on either side of the divider.
            LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(-1, -2, 1);
            confirmButton.setLayoutParams(confirmParams);
            // 取消按钮
            cancelButton = new TextView(context);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setTextColor(Color.parseColor("#000000"));
            cancelButton.setText("取消");
            cancelButton.setPadding(0, dip2px(12), 0, dip2px(12));
            LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(-1, -2, 1);
            cancelButton.setLayoutParams(cancelParams);
            //分割条
            View dividerLine = new View(context);
            dividerLine.setBackgroundColor(Color.parseColor("#DEDEDE"));
            // This vertical divider is 1 pixel wide and dip2px(50) tall, standing between the two
            // buttons.
            dividerLine.setLayoutParams(new LinearLayout.LayoutParams(1, dip2px(50)));

            //将按钮添加到线性布局中
            buttonLayout.addView(confirmButton);
            buttonLayout.addView(dividerLine);
            buttonLayout.addView(cancelButton);
            addView(buttonLayout);
        }




    }
}
