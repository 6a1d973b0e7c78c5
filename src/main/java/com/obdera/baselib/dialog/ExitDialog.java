/*
 * Centered confirmation dialog built in code: a message, a thin horizontal divider, and a row with
 * cancel and exit buttons split by a vertical divider. onCreate builds the ExitView, sizes the
 * window to three quarters of the display width and wires cancel to dismiss. The exit button gets
 * no listener in this class; as a public field of ExitView it must be given one from outside.
 * Touches outside the window do not cancel the dialog while cancelable is false.
 */
package com.obdera.baselib.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.baselib.R;
import com.obdera.businesscommon.widget.dialog.BaseDialogFrame;
import com.obdera.startup.theme.ThemeColors;
import com.obdera.startup.ui.BaseLinearLayout;

public class ExitDialog extends BaseDialogFrame
{
    
    private ExitView exitView;
    
    private boolean cancelable;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        exitView = new ExitView(getContext());
        setContentView(exitView);
        // Integer math multiplies before dividing: a 1080 px wide display gives an 810 px wide
        // dialog.
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
        int gravity = Gravity.CENTER;
        setWidthAndGravity(width, gravity);
        exitView.cancelButton.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });
        
    }
    
    @Override
    protected void setWidthAndGravity(int width, int gravity)
    {
        super.setWidthAndGravity(width, gravity);
        // Runs each time the size is set, keeping the dialog open on outside touches unless
        // cancelable is true.
        if (!cancelable) {
            setCanceledOnTouchOutside(false);
        }
    }
    
    /**
     * Vertical layout whose three text views are public fields, reachable from the dialog and from
     * callers.
     */
    public class ExitView extends BaseLinearLayout
    {
        public TextView messageView;
        
        public TextView cancelButton;
        
        public TextView exitButton;
        
        public ExitView(Context context)
        {
            super(context);
        }
        
        @Override
        protected void init(Context context)
        {
            // Children are added in order, so the message sits on top, the divider below it and
            // the button row last.
            super.init(context);
            setOrientation(LinearLayout.VERTICAL);
            setBackgroundResource(R.drawable.exit_dialog_bg);
            initMessage(context);
            initDivider(context);
            initButtons(context);
        }
        
        private void initMessage(Context context)
        {
            messageView = new TextView(context);
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextColor(Color.BLACK);
            messageView.setText("您的下载课程和学习记录必须在登录状态下使用,是否继续退出?");
            // The 23 dp top and bottom padding plus 25 dp side margins keep the text off the
            // dialog edges.
            messageView.setPadding(0, dp2px(23), 0, dp2px(23));
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = dp2px(25);
            layoutParams.rightMargin = dp2px(25);
            messageView.setLayoutParams(layoutParams);
            addView(messageView);
        }
        
        private void initDivider(Context context)
        {
            View view = new View(context);
            view.setBackgroundColor(Color.parseColor("#C8C8C8"));
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
            view.setLayoutParams(layoutParams);
            addView(view);
        }
        
        protected void initButtons(Context context)
        {
            LinearLayout buttonLinearLayout = new LinearLayout(context);
            buttonLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            cancelButton = new TextView(context);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setTextColor(ThemeColors.themeColor);
            cancelButton.setText("取消");
            cancelButton.setPadding(0, dp2px(20), 0, dp2px(20));
            LinearLayout.LayoutParams cancelButtonLayoutParams =
                    new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
            cancelButton.setLayoutParams(cancelButtonLayoutParams);
            exitButton = new TextView(context);
            exitButton.setGravity(Gravity.CENTER);
            exitButton.setTextColor(ThemeColors.themeColor);
            exitButton.setText("退出");
            exitButton.setPadding(0, dp2px(20), 0, dp2px(20));
            LinearLayout.LayoutParams exitButtonLayoutParams =
                    new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
            exitButton.setLayoutParams(exitButtonLayoutParams);
            View view = new View(context);
            view.setBackgroundColor(Color.parseColor("#DEDEDE"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, dp2px(50));
            view.setLayoutParams(layoutParams);
            buttonLinearLayout.addView(cancelButton);
            buttonLinearLayout.addView(view);
            buttonLinearLayout.addView(exitButton);
            addView(buttonLinearLayout);
        }
    }
    
    protected ExitDialog()
    {
        super(null);
    }
}
