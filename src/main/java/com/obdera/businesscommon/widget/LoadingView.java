/*
 * Loading panel whose circle image spins while it is shown: show starts the rotation before the
 * inherited show, and hide stops it after the inherited hide.
 */
package com.obdera.businesscommon.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.businesscommon.R;
import com.obdera.businesscommon.helper.ViewAnimationUtil;
import com.obdera.businesscommon.widget.base.BaseLoadingView;

/**
 * 基础加载界面封装
 */
public class LoadingView extends BaseLoadingView {

	private ImageView circleView;
	private Animation rotateAnimation;

	public LoadingView(Context context) {
		super(context);
	}

	/**
	 * 设置加载文本
	 */
	@Override
	public void setLoadingText(CharSequence message) {
		loadingTextView.setText(message);
	}

	/**
	 * 初始化基础Loading界面
	 */
	@Override
	public View createView() {
		View parentView = View.inflate(context, R.layout.business_common_loading_view, null);
		loadingTextView = (TextView) parentView.findViewById(R.id.phone_loading_textview);
		circleView = (ImageView) parentView.findViewById(R.id.iv_loading_circle);
		return parentView;
	}

	@Override
	public void show() {
		// The returned animation is kept so hide can cancel it; circleView comes from createView,
		// which must have run first.
		rotateAnimation = ViewAnimationUtil.startRotateAnimation(context, circleView);
		super.show();
	}

	@Override
	public void hide() {
		super.hide();
		// The null check lets hide run before any show, and clearing the field makes a second hide
		// do nothing.
		if(rotateAnimation != null) {
			rotateAnimation.cancel();
			rotateAnimation = null;
		}
	}
}
