/*
 * Shows the live-class introduction page in an X5 web view, loading the URL passed in the
 * arguments. Links clicked inside the page are not followed in place; they open in a separate H5
 * detail activity.
 */
package com.pritaren.postgraduate.liveclass.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obdera.baselib.fragment.BaseModelFragment;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.framework.helper.AppPermission;
import com.obdera.web.client.WebLoadCallback;
import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;

/**
 * 直播间-简介
 */
public class LiveClassIntroduceFragment extends BaseModelFragment {
  private X5WebView webView;
  private String introduceUrl;
  private OnIntroLinkClickListener introLinkClickListener;
  public static LiveClassIntroduceFragment newInstance(String liveIntroduce) {
    LiveClassIntroduceFragment fragment = new LiveClassIntroduceFragment();
    Bundle bundle = new Bundle();
    bundle.putString("liveIntroduceUrl", liveIntroduce);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * nullToEmpty turns a missing argument into an empty string, so the check in initWebView can
   * rely on a non-null value.
   */
  private void readArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      introduceUrl = AppPermission.nullToEmpty(bundle.getString("liveIntroduceUrl"));
    }
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readArguments();
  }
  @Override
  protected void onCreateView(Bundle savedInstanceState) {
    setContentView(R.layout.fragment_live_class_introduce);
    initWebView();
  }

  //初始化web页面
  protected void initWebView() {
    webView = new X5WebView(getContext());
    webView = (X5WebView) findViewById(R.id.xw_introduce);
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    // With an empty URL nothing is loaded and no link callback is set, so the view stays blank.
    if (!AppPermission.isEmpty(introduceUrl)) {
        webView.loadUrl(introduceUrl);
      webView.setX5WebViewCallBack(new WebLoadCallback() {
        @Override
        public boolean shouldOverrideUrl(String s) {
          return handleUrlClick(s);
        }
      });
    }
  }

  //处理url的点击事件
  private boolean handleUrlClick(String url) {
    if (!TextUtils.isEmpty(url) && getContext() != null) {
      // Optional listener, told about the link before the new page is opened.
      if (introLinkClickListener != null) {
        introLinkClickListener.onLinkClick(url);
      }
      //跳转
      PubH5DetailAcitivty.open(getContext(), url, "", false);
      return true;
    }
    return false;
  }

  @Override
  public BaseTitleBarView createTitleBar() {
    return buildTitleBar();
  }

  public BaseTitleBarView buildTitleBar() {
    return null;
  }

  public interface OnIntroLinkClickListener {
    void onLinkClick(String url);
  }
}
