/*
 * Builds the dialog's view tree in code. It is a vertical stack with a centered title, a row
 * holding a checkbox and a notice text, a thin horizontal line, and a row of two buttons split by
 * a vertical line. The child views are public fields, so BottomDialog can set their text, colors,
 * listeners and visibility after construction. buildLayout and buildButtons are protected and can
 * be overridden to change the structure.
 */
package com.obdera.dlplayer.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdera.dlplayer.ResourceIds.ColorResources;
import com.obdera.dlplayer.ResourceIds.DrawableIds;
import com.obdera.dlplayer.ResourceIds.StringIds;
import com.obdera.dlplayer.util.PlayerUtil;

/**
 *   description Dialog的布局文件
 */
public class DialogLayout extends LinearLayout {

    /**
     * Assigned during construction; a subclass that overrides buildLayout or buildButtons must
     * still assign them, since BottomDialog reads them directly.
     */
    public TextView titleView;
    public LinearLayout checkRow;
    public TextView checkNotice;
    public CheckBox checkBox;
    public TextView leftButton;
    public TextView rightButton;
    public View divider;

    public DialogLayout(Context context) {
        super(context);
        buildLayout(context);
    }

    /**
     * 构建整体布局
     * @param context Context
     */
    protected void buildLayout(Context context){
        // The order of these calls sets the top-to-bottom order of the children.
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(DrawableIds.dlplayer_dialog_bg);
        buildTitle(context);
        buildCheckRow(context);
        buildDivider(context);
        buildButtons(context);
    }

    /**
     * 标题部分
     * @param context Context
     */
    private void buildTitle(Context context){
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(ContextCompat.getColor(context,ColorResources.dlplayer_font_color_222222));
        titleView.setTextSize(PlayerUtil.dpToPx(context,5));
        // Padding is 30 dp above and 20 dp below; the 25 dp side margins below keep the title text
        // away from the dialog edges.
        titleView.setPadding(0, PlayerUtil.dpToPx(context, 30), 0, PlayerUtil.dpToPx(context, 20));
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = PlayerUtil.dpToPx(context,25);
        params.rightMargin = PlayerUtil.dpToPx(context,25);
        titleView.setLayoutParams(params);
        addView(titleView);
    }

    /**
     * 勾选提示部分
     * @param context Context
     */
    private void buildCheckRow(Context context) {
        checkRow = new LinearLayout(context);
        checkRow.setOrientation(LinearLayout.HORIZONTAL);
        checkRow.setGravity(Gravity.CENTER);
        checkBox = new CheckBox(context);
        // Right padding spaces the box from the notice text next to it.
        checkBox.setPadding(0, 0,  PlayerUtil.dpToPx(context, 5),  PlayerUtil.dpToPx(context, 10));
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkBox.setLayoutParams(params);
        checkBox.setButtonDrawable(ContextCompat.getDrawable(context, DrawableIds.dlplayer_dialog_check_selector));
        checkNotice = new TextView(context);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkNotice.setLayoutParams(params);
        // The notice comes from a fixed string resource; BottomDialog only toggles the visibility
        // of the row.
        checkNotice.setText(context.getString(StringIds.dlplayer_dialog_switch_notice));
        checkNotice.setTextSize(PlayerUtil.dpToPx(context,4));
        checkRow.addView(checkBox);
        checkRow.addView(checkNotice);
        addView(checkRow);
    }
    /**
     * 标题下面的灰线
     * @param context Context
     */
    private void buildDivider(Context context) {
        // This local variable shadows the field, so the public divider field refers only to the
        // vertical line between the buttons, which BottomDialog hides together with the left
        // button.
        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, ColorResources.dlplayer_dialog_color_c8c8c8));
        // The height is 1 px, not dp, so the line stays one pixel thick on every density.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(params);
        addView(divider);
    }

    /**
     * 底部按钮部分，生成按钮布局
     * @param context Context
     */
    protected void buildButtons(Context context){
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params;

        leftButton = new TextView(context);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setPadding(0, PlayerUtil.dpToPx(context, 18), 0, PlayerUtil.dpToPx(context, 18));
        // Both buttons use MATCH_PARENT width with weight 1, so in the horizontal row they share
        // equally the space left after the 1 px line.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        leftButton.setLayoutParams(params);
        leftButton.setTextSize(PlayerUtil.dpToPx(context,5));

        rightButton = new TextView(context);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setTextColor(ContextCompat.getColor(context,ColorResources.dlplayer_font_color_222222));
        rightButton.setTextSize(PlayerUtil.dpToPx(context,5));
        rightButton.setPadding(0, PlayerUtil.dpToPx(context, 18), 0, PlayerUtil.dpToPx(context, 18));
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        rightButton.setLayoutParams(params);
        divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context,ColorResources.dlplayer_dialog_color_dedede));
        // The vertical line between the buttons is 1 px wide and 60 dp tall.
        LayoutParams lineParams = new LayoutParams(1, PlayerUtil.dpToPx(context, 60));
        divider.setLayoutParams(lineParams);
        buttonRow.addView(leftButton);
        buttonRow.addView(divider);
        buttonRow.addView(rightButton);
        addView(buttonRow);
    }
}
