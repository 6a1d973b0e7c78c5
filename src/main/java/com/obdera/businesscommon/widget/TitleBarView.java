/*
 * Title bar built from a layout: createView inflates it, fills the inherited left button, title
 * and right button fields plus the close image, right image, left text and bottom line, and
 * returns the root. Every other method uses those views, so createView must run first.
 * setDialogStyle swaps the left button for a close image that finishes the hosting Activity.
 */
package com.obdera.businesscommon.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.businesscommon.R;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;

/**
 * 标题栏
 */
public class TitleBarView extends BaseTitleBarView {

	private View rootView;

	private View barPanel;

	private View lineView;

	private ImageView closeImageView;

	public ImageView rightImageView;

	public TextView leftTextView;

	/**
	 * @param context
	 *            : 上下文
	 */
	public TitleBarView(Context context) {
		super(context);
	}

	/**
	 * 得到标题栏布局
	 */
	@Override
	public View createView() {
		rootView = View.inflate(context, R.layout.business_common_title_bar_view, null);
		barPanel = rootView.findViewById(R.id.bar_panel);
		leftButton = (Button) rootView.findViewById(R.id.btn_left_view);
		closeImageView = (ImageView) rootView.findViewById(R.id.iv_close_image);
		titleView = (TextView) rootView.findViewById(R.id.bar_title);
		rightButton = (Button) rootView.findViewById(R.id.btn_right_view);
		rightImageView = (ImageView) rootView.findViewById(R.id.iv_right_image);
		leftTextView = (TextView) rootView.findViewById(R.id.tv_left_text);
		lineView = rootView.findViewById(R.id.line);
		// A selected TextView runs its marquee when the layout sets marquee ellipsizing, so a long
		// title can scroll.
		titleView.setSelected(true);
		// Passes 100 for each of the four sides to enlarge where the left and right buttons accept
		// taps.
		ViewUtil.expandTouchArea(leftButton, 100, 100, 100, 100);
		ViewUtil.expandTouchArea(rightButton, 100, 100, 100, 100);
		return rootView;
	}
	
	
	/**
	 * 设置底部横线显示与否，为true时隐藏横线
	 */
	public void setLineVisible(boolean show){
		if(show){
			lineView.setVisibility(View.GONE);
		}else{
			lineView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Dialog style: the close image stands in place of the back button.
	 */
	public void setDialogStyle(boolean dialogStyle) {
		leftButton.setVisibility(dialogStyle ? View.GONE : View.VISIBLE);
		closeImageView.setVisibility(dialogStyle ? View.VISIBLE : View.GONE);
		// Only an Activity context gets the finish listener; with any other context the close
		// image gets no listener from here.
		if (context instanceof android.app.Activity) {
			closeImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((android.app.Activity) context).finish();
				}
			});
		}
	}

	public void setBottomLineVisible(boolean visible) {
		// Opposite sense to setLineVisible: here true shows the line.
		lineView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public View getDivider() {
		return lineView;
	}

	@Override
	public View getCloseButton() {
		return closeImageView;
	}
}
