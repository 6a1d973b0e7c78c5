/*
 * Window docked at the bottom of the screen that, for type 1 (the default and the only value with
 * its own branch), hosts a DownloadVideoFragment in R.id.download_view and hides its title bar,
 * because that fragment has its own bar. For any other type it shows a close button and the
 * intent's "title" extra. preInit sets up the window flags and size before it inflates the layout.
 */
package com.pritaren.postgraduate.hlsplayer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.hlsplayer.fragment.DownloadVideoFragment;

/**
 * 底部tab展示,目前支持 下载视频列表和相关可下载讲义
 */
public class PlayerBottomTabActivity extends BaseModelFragmentActivity {
	private Intent intent;

	/*
	 * 1:表示打开下载列表界面
	 * */
	private int type = 1;

	@Override
	protected void preInit() {
		// 不拦截窗口外的触摸事件，并接收窗口外触摸通知
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

		Window w = getWindow();
		// The display width is read and set on the window, which is then pinned to the bottom;
		// setLayout afterwards sets both dimensions to MATCH_PARENT.
		int width = w.getWindowManager().getDefaultDisplay().getWidth();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = width;
		w.setAttributes(lp);
		w.setGravity(Gravity.BOTTOM);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		setContentView(R.layout.hls_download_activity);
	}

	@Override
	protected void initParams() {
		intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		// A missing "type" extra keeps the default of 1.
		type = intent.getIntExtra("type", 1);
	}

	@Override
	protected void initViews() {
		// Only type 1 adds a fragment; any other type leaves download_view empty.
		if (type == 1) {
			// 视频的缓存列表
			addFragment(DownloadVideoFragment.newInstance(0), R.id.download_view);
		}
	}

	@Override
	protected void initListeners() {
		titleWidget.getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initWidgets() {
	}

	@Override
	protected void initData() {
		if (type == 1) {
			// the download list's fragment has its own bar (返回, 批量下载, 更多)
			titleWidget.hide();
			titleWidget.getCloseButton().setVisibility(View.GONE);
		} else {
			titleWidget.getCloseButton().setVisibility(View.VISIBLE);
			// Read straight from the intent; an empty or missing title leaves the title view
			// unchanged.
			String mTitle = getIntent().getStringExtra("title");
			if (!TextUtils.isEmpty(mTitle)) {
				titleWidget.getTitleView().setText(mTitle);
			}
		}
	}
}
