/*
 * Builds a title bar with a centered text title in createView by inflating a layout, giving it a
 * gradient background, pushing it below the status bar on KITKAT and later and binding the base
 * TitleBar's leftButton and titleView along with this bar's own right-side views. The title is
 * white and the arrow starts with a white down icon. The other methods read views that createView
 * looked up, so they depend on it having run. Unlike CourseDetailTitleView, setTitle here makes
 * only the text visible and leaves the surrounding layout alone.
 */
package com.pritaren.postgraduate.course.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.Utils;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.framework.helper.AppActivity;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.ModelApplication;

public class TextCenterTitleView extends TitleBar {

	private LinearLayout titleLayout;

	private TextView rightButton;

	private ImageView rightArrow;

	public ImageView closeImage;

	public TextCenterTitleView(Context context) {
		super(context);
	}

	@Override
	public View createView() {
		View title = View.inflate(context, R.layout.textview_center_titleview, null);
		title.setBackgroundResource(R.drawable.bg_gradient_title_bar);
		// The status bar height is added to the top padding so the content clears the status bar;
		// Utils.init runs first so BarUtils has the application to work from.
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

		titleLayout = (LinearLayout) title.findViewById(R.id.title_ll);
		rightArrow = (ImageView) title.findViewById(R.id.iv_Title_right);
		rightArrow.setImageResource(R.drawable.nav_btn_white_down);
		/**
		 * 标题
		 */
		titleView = (TextView) title.findViewById(R.id.center_bar_title);
		// A TextView only runs a marquee while it is selected, so selecting the title right after
		// lookup lets long titles scroll.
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
		// The value 100 goes to AppActivity.expandTouchArea for all four sides of the back button,
		// the right text button and the arrow.
		int width = 100;
		AppActivity.expandTouchArea(leftButton, width, width, width, width);
		AppActivity.expandTouchArea(rightButton, width, width, width, width);
		AppActivity.expandTouchArea(rightArrow, width, width, width, width);
		return title;
	}

	public void setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}


	public void setRightArrowImage(int res) {
		// rightArrow stays null until createView assigns it, so a call made before then does
		// nothing.
		if (rightArrow != null) {
			rightArrow.setImageResource(res);
		}
	}

	/** The right text button of this bar (a TextView, unlike the base bar's Button). */
	public TextView getRightTextView() {
		return rightButton;
	}

	public LinearLayout getTitleLayout() {
		return titleLayout;
	}

}
