/*
 * Builds a two-button message dialog's content in code rather than from a layout. The constructor
 * makes a vertical root, and buildViews appends in order a centred bold title, a message, a
 * one-pixel divider, and a row with cancel and exit labels split by a vertical divider. The text
 * views are public fields so a dialog can set text and click handlers on them. getView returns the
 * root view to place in a window.
 */
package com.pritaren.postgraduate.app.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.framework.helper.AppActivity;
import com.obdera.startup.theme.ThemeColors;
import com.pritaren.postgraduate.R;

public class DialogContentView {

    public TextView titleView;
    public TextView messageView;
    public TextView exitButton;
    public TextView cancelButton;
    /**
     * Raw pixels used only for the title's left and right padding. addMessage uses its own local
     * padding based on dp.
     */
    public int padding = 10;
    private android.widget.LinearLayout rootLayout;

    public DialogContentView(Context context) {
        rootLayout = new android.widget.LinearLayout(context);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
        rootLayout.setBackgroundResource(R.drawable.dllogin_kick_dialog_background);
        rootLayout.setLayoutParams(params);
        buildViews(context);
    }

    /**
     * Views stack in call order. Calling this again appends a second set and points the fields at
     * the new views.
     */
    public void buildViews(Context context) {
        addTitle(context);
        addMessage(context);
        addDivider(context);
        addButtons(context);
    }

    private void addTitle(Context context) {
        titleView = new TextView(context);
        titleView.setGravity(android.view.Gravity.CENTER);
        titleView.setTextColor(android.graphics.Color.BLACK);
        titleView.setText("");
        titleView.setTextSize(16);
        titleView.getPaint().setFakeBoldText(true);
        // The title has 10 dp above and 3 dp below it, with the padding field on both sides.
        titleView.setPadding(padding, AppActivity.dp2px(10),
                padding, AppActivity.dp2px(3));
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(params);
        rootLayout.addView(titleView);
    }


    private void addMessage(Context context) {
        messageView = new TextView(context);
        messageView.setGravity(android.view.Gravity.CENTER);
        messageView.setTextColor(android.graphics.Color.BLACK);
        messageView.setText("");
        // With p as 10 dp, the message gets 2p on each side and p above and below it.
        int padding = AppActivity.dp2px(10);
        messageView.setPadding(padding * 2, padding, padding * 2, padding);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 10 dp bottom margin that separates the message from the divider is added only when a
        // context is given.
        if (context != null) {
            params.setMargins(0, 0, 0, DeviceUtil.dip2px(context, 10.0f));
        }
        messageView.setLayoutParams(params);
        rootLayout.addView(messageView);

    }

    private void addDivider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(android.graphics.Color.parseColor("#C8C8C8"));
        // The divider spans the full width and is exactly 1 px tall, whatever the density.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT, 1);
        divider.setLayoutParams(params);
        rootLayout.addView(divider);
    }

    /**
     * This method is protected, so a subclass can replace the button row and keep the title,
     * message and divider.
     */
    protected void addButtons(Context context) {
        android.widget.LinearLayout contentView = new android.widget.LinearLayout(context);
        contentView.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        cancelButton = new TextView(context);
        cancelButton.setGravity(android.view.Gravity.CENTER);
        cancelButton.setTextColor(ThemeColors.primaryColor);
        cancelButton.setText("取消");
        cancelButton.setPadding(0, dpToPx(12), 0, dpToPx(12));
        // Both labels have weight 1 in a horizontal row, so each takes about half of the row
        // beside the 1 px divider.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        cancelButton.setLayoutParams(params);

        exitButton = new TextView(context);
        exitButton.setGravity(android.view.Gravity.CENTER);
        exitButton.setTextColor(ThemeColors.primaryColor);
        exitButton.setText("退出");
        exitButton.setPadding(0, dpToPx(12), 0, dpToPx(12));
        android.widget.LinearLayout.LayoutParams exitParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        exitButton.setLayoutParams(exitParams);

        View divider = new View(context);
        divider.setBackgroundColor(android.graphics.Color.parseColor("#DEDEDE"));
        // The divider's 50 dp height also sets the smallest height the row can have.
        LinearLayout.LayoutParams dividerParams = new android.widget.LinearLayout.LayoutParams(1, dpToPx(50));
        divider.setLayoutParams(dividerParams);


        contentView.addView(cancelButton);
        contentView.addView(divider);
        contentView.addView(exitButton);
        rootLayout.addView(contentView);
    }

    public View getView() {
        return rootLayout;
    }

    /**
     * The result is truncated toward zero: 10 dp at density 2.75 gives 27.5, which becomes 27, and
     * 12 dp at 1.5 gives 18.
     */
    public int dpToPx(int dp) {
        return (int) (dp * AppActivity.density);
    }
}
