/*
 * Builds in code the content of a player dialog: a vertical LinearLayout that stacks a title, a
 * divider, a message, a divider and a row with confirm and cancel buttons. It is not a View
 * itself; the constructor creates the root layout and calls setupViews, and the owner takes the
 * result from getRootView. The public fields and getters let the owning dialog set text and click
 * listeners. Field initializers, bottomPadding among them, run before the constructor body, so
 * their values are ready when the message view reads them.
 */
package com.pritaren.postgraduate.course.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.framework.helper.AppActivity;
import com.obdera.startup.theme.ThemeColors;
import com.pritaren.postgraduate.R;

public class PlayerDialogView {
	public TextView titleView;
	public TextView messageView;
	public TextView cancelButton;
	public TextView confirmButton;
	/**
	 * A raw pixel value applied to all four sides of the title; unlike the button padding it is
	 * not passed through toPx.
	 */
	public int padding = 35;
	/**
	 * 底布局
	 */
	private LinearLayout rootLayout;
	/**
	 * 底部额外padding
	 */
	private int bottomPadding = AppActivity.dpToPx(50);

	public PlayerDialogView(Context context) {
		// rootLayout has to exist before setupViews runs, because every add method appends to it.
		rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundResource(R.drawable.player_dialog_bg);
		rootLayout.setLayoutParams(rootParams);
		setupViews(context);
	}

	/**
	 * The order of these calls is the top-to-bottom order of the dialog; calling setupViews again
	 * would append a second set of views to the same root and point the fields at the new ones.
	 */
	public void setupViews(Context context) {
		addTitleView(context);
		addDivider(context);
		addMessageView(context);
		addDivider(context);
		addButtons(context);
	}

	private void addTitleView(Context context) {
		// 标题视图
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.BLACK);
		// A plain number passed to setTextSize is read as scaled sp; the title gets no default
		// text here, so the caller supplies it.
		titleView.setTextSize(17);
		titleView.setPadding(padding, padding, padding, padding);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		titleView.setLayoutParams(titleParams);
		rootLayout.addView(titleView);
	}

	private void addMessageView(Context context) {
		// 文本视图
		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextColor(Color.parseColor("#666666"));
		messageView.setTextSize(16);
		// The sides get 15dp and the top 20dp, while the bottom takes bottomPadding, 50dp
		// converted when the field was initialized.
		messageView.setPadding(AppActivity.dpToPx(15),AppActivity.dpToPx(20),AppActivity.dpToPx(15),getBottomPadding());
		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		messageView.setLayoutParams(messageParams);
		rootLayout.addView(messageView);
	}

	private void addDivider(Context context) {
		View msgTitle = new View(context);
		msgTitle.setBackgroundColor(Color.parseColor("#C8C8C8"));
		// A horizontal line exactly one pixel high; it is called twice, once under the title and
		// once under the message.
		msgTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		rootLayout.addView(msgTitle);
	}

	protected void addButtons(Context context) {
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 取消按钮
		cancelButton = new TextView(context);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextColor(ThemeColors.primaryColor);
		cancelButton.setText("退出");
		cancelButton.setTextSize(17);
		cancelButton.setPadding(0, toPx(15), 0, toPx(15));
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		cancelButton.setLayoutParams(cancelParams);
		// 确认按钮
		confirmButton = new TextView(context);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextColor(ThemeColors.primaryColor);
		confirmButton.setText("确定");
		confirmButton.setTextSize(17);
		confirmButton.setPadding(0, toPx(15), 0, toPx(15));
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		confirmButton.setLayoutParams(confirmParams);
		View dividerLine = new View(context);
		dividerLine.setBackgroundColor(Color.parseColor("#D0D0D0"));
		// The vertical divider is 1 pixel wide and toPx(50) tall, placed between the two buttons.
		dividerLine.setLayoutParams(new LinearLayout.LayoutParams(1, toPx(50)));

		//将按钮添加到线性布局中
		buttonLayout.addView(confirmButton);
		buttonLayout.addView(dividerLine);
		buttonLayout.addView(cancelButton);
		rootLayout.addView(buttonLayout);
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getMessageView() {
		return messageView;
	}

	public View getRootView() {
		return rootLayout;
	}

	public int toPx(int dpValue) {
		// Example: with AppActivity.density at 3.0, toPx(15) gives 45; the cast truncates, so at
		// 2.625 the result 39.375 becomes 39.
		return (int) (dpValue * AppActivity.density);
	}

	public int getBottomPadding() {
		return bottomPadding;
	}

}
