/*
 * Builds the error panel from a layout and offers two preset states, no data and network error,
 * plus setters for its message, logo, retry text and retry click. createView inflates the layout
 * and caches the message, retry button and logo views. Every other method here uses those cached
 * views, so they work only after createView has run. Showing and hiding the panel itself goes
 * through the inherited show and hide.
 */
package com.obdera.businesscommon.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.businesscommon.R;
import com.obdera.businesscommon.widget.base.BaseErrorView;

/**
 * 基础错误界面封装
 */
public class ErrorView extends BaseErrorView{
	private TextView messageView;
	private Button retryButton;
	private ImageView logoView;

	public ErrorView(Context context) {
		super(context);
	}

	/**
	 * 初始化基础错误界面
	 */
	@Override
	public View createView() {
		View parentView = View.inflate(context, R.layout.business_common_error_view, null);
		messageView = (TextView) parentView.findViewById(R.id.tv_error_text);
		retryButton = (Button) parentView.findViewById(R.id.btn_retry);
		logoView = (ImageView) parentView.findViewById(R.id.iv_error_logo);
		return parentView;
	}

	public void setLogoResource(int resId){
		logoView.setImageResource(resId);
	}

	/**
	 * 设置提示文本
	 */
	@Override
	public void setErrorText(CharSequence message) {
		messageView.setText(message);
	}

	/**
	 * 设置重试按钮文本
	 */
	@Override
	public void setRetryText(CharSequence message) {
		retryButton.setText(message);
	}

	@Override
	public void setErrorTextResource(int resId){
		messageView.setText(resId);
	}

	/**
	 * 设置重试按钮监听器
	 */
	@Override
	public void setRetryListener(View.OnClickListener onClickListener) {
		retryButton.setOnClickListener(onClickListener);
	}

	@Override
	public void showNoData() {
		show();
		// Both presets call show first and then set the retry button, logo and message, so a
		// reused panel never keeps the previous state's content.
		setRetryVisible(false);
		setLogoResource(R.drawable.business_common_no_data_image);
		messageView.setText(R.string.business_common_no_data);
	}

	@Override
	public void showNetError() {
		show();
		setRetryVisible(true);
		setLogoResource(R.drawable.business_common_error_image);
		messageView.setText(R.string.business_common_no_net_info);
	}

	@Override
	public void setVisible(boolean isShow) {
		if(isShow) {
			show();
		}else{
			hide();
		}
	}

	@Override
	public void setRetryVisible(boolean isShow) {
		if(isShow){
			retryButton.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
			// between the two presets.
			retryButton.setVisibility(View.INVISIBLE);
		}
	}
}
