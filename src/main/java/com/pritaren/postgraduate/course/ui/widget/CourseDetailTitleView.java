/*
 * Builds the course detail title bar in createView by inflating a layout, giving it a gradient
 * background, pushing its content below the status bar and binding the base TitleBar's leftButton
 * and titleView along with this bar's own right-side views. Every other method reads views that
 * createView looked up, so they depend on it having run first. getPopupAnchor returns the whole
 * inflated bar rather than a child view, so a popup can be placed against the full bar.
 */
package com.pritaren.postgraduate.course.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.Utils;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.framework.helper.AppActivity;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.ModelApplication;

public class CourseDetailTitleView extends TitleBar {

	private LinearLayout rightLayout;

	private RelativeLayout titleLayout;

	public ImageView closeImage;

	private ImageView rightArrow;
	private TextView rightButton;
	/** Set by createView, which the base constructor calls; so it has no initializer. */
	private View barView;

	public CourseDetailTitleView(Context context) {
		super(context);
	}

	@Override
	public View createView() {
		View title = View.inflate(context, R.layout.course_detail_titleview, null);
		barView = title;
		title.setBackgroundResource(R.drawable.bg_gradient_title_bar);
		// On KITKAT and later the top padding grows by the status bar height, so the buttons and
		// title sit below the status bar; Utils.init is handed the application before
		// BarUtils.getStatusBarHeight is called.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Utils.init((ModelApplication) ModelApplication.instance);
			title.setPadding(title.getPaddingLeft(), title.getPaddingTop() + BarUtils.getStatusBarHeight(),
					title.getPaddingRight(), title.getPaddingBottom());
		}


		/**
		 * 左箭头返回按钮
		 */
		leftButton = (Button) title.findViewById(R.id.center_bar_left_btn);
		leftButton.setBackgroundResource(R.drawable.sc_btn_back);

		titleLayout = (RelativeLayout) title.findViewById(R.id.title_ll);
		rightLayout = (LinearLayout) title.findViewById(R.id.ll_title_right);
		rightArrow = (ImageView) title.findViewById(R.id.iv_Title_right);
		// The arrow starts with the blue down icon; setRightArrowImage can swap it later.
		rightArrow.setImageResource(R.drawable.nav_btn_blue_down);
		/**
		 * 标题
		 */
		titleView = (TextView) title.findViewById(R.id.center_bar_title);
		titleView.setTextColor(Color.WHITE);

		/**
		 * 右侧按钮和关闭图标
		 */
		rightButton = (TextView) title.findViewById(R.id.center_bar_right_btn);
		closeImage = (ImageView) title.findViewById(R.id.center_iv_right_close);
		/**
		 * 标题跑马灯
		 */
		titleView.setSelected(true);
		// The same value, 100, is passed to AppActivity.expandTouchArea for every side of the back
		// button, the right button and the right arrow.
		int width = 100;
		AppActivity.expandTouchArea(leftButton, width, width, width, width);
		AppActivity.expandTouchArea(rightButton, width, width, width, width);
		AppActivity.expandTouchArea(rightArrow, width, width, width, width);
		return title;
	}

	public void setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		// Both the text and the layout around it are made visible, since a hidden titleLayout
		// would keep the title hidden even with titleView set to VISIBLE.
		titleLayout.setVisibility(View.VISIBLE);
	}

	public LinearLayout getRightLayout() {
		return rightLayout;
	}

	public void setRightArrowImage(int res) {
		// rightArrow is only assigned in createView, so this check makes a call made before then
		// do nothing instead of throwing.
		if (rightArrow != null) {
			rightArrow.setImageResource(res);
		}
	}

	public RelativeLayout getTitleLayout() {
		return titleLayout;
	}

	/** The whole bar, under which the subject popup drops down. */
	public View getPopupAnchor() {
		return barView;
	}

}
