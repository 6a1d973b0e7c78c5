/*
 * Shows HTML content from the "content" intent extra in a zooming WebView subclass, with close,
 * enlarge and shrink buttons. The base activity's hooks split the setup. initView reads the extra,
 * initParams sets the layout, initListeners looks up and configures the views, initData attaches
 * the click and scale listeners, and loadExtra loads the HTML. So initParams must run before
 * initListeners, and both must run before initData and loadExtra, or the lookups and listeners act
 * on views that are not there. The web view is given a handler whose message 1 finishes the
 * activity, and onDestroy tears the web view down.
 */
package activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdera.businesscommon.activity.BaseActivity;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.doquestion.R;
import com.obdera.doquestion.widget.DoQuestionExamScaleImageView;

public class DoQuestionShowImageActivity extends BaseActivity implements View.OnClickListener,
        DoQuestionExamScaleImageView.ScaleChangedListener {

    /**
     * Returns null, so no title bar widget is supplied; the header and footer hooks below do the
     * same.
     */
    @Override
    public BaseTitleBarView createTitleWidget() {
        return null;
    }

    @Override
    public BaseErrorView createHeaderWidget() {
        return null;
    }

    @Override
    public BaseLoadingView createFooterWidget() {
        return null;
    }

    private RelativeLayout rootLayout;
    private DoQuestionExamScaleImageView webView;
    private String content;

    /**
     * 退出看图
     */
    private ImageView closeButton;

    /**
     * 放大图片
     */
    private ImageView enlargeButton;

    /**
     * 缩小图片
     */
    private ImageView narrowButton;

    /**
     * Message code 1 closes the screen; other codes are ignored, and false is returned in every
     * case.
     */
    private MessageDispatcher handler = new MessageDispatcher(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    finish();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initView() {
        Intent intent = getIntent();
        content = intent.getStringExtra("content");

    }

    @Override
    protected void initParams() {
        setContentView(R.layout.dl_activity_show_image);
    }

    @Override
    protected void initListeners() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        webView = (DoQuestionExamScaleImageView) findViewById(R.id.show_image_wv);

        webView.setWeakHandler(handler);

        // The settings are applied before loadExtra loads the HTML, so they are in effect for the
        // first render. The initial scale set below is a percentage: a screen width of 1080 gives
        // 10 * 1080 / 16 = 675, and integer division drops any remainder.
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // setDisplayZoomControls and removeJavascriptInterface exist only from API 11, hence the
        // version check. Built-in zoom stays enabled, but its on-screen controls are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // 按屏幕宽度设置初始缩放比例
        webView.setInitialScale(10 * ViewUtil.screenWidth / 16);
        // 允许网页执行js
        webSettings.setJavaScriptEnabled(true);
        // 不保存表单数据
        webSettings.setSaveFormData(false);
        // 不保存用户名和密码
        webSettings.setSavePassword(false);
        // 设置视图适应界面
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        closeButton = (ImageView) findViewById(R.id.close_image_btn);
        enlargeButton = (ImageView) findViewById(R.id.enlarge_image_btn);
        narrowButton = (ImageView) findViewById(R.id.narrow_image_btn);
    }

    @Override
    protected void release() {

    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
        enlargeButton.setOnClickListener(this);
        narrowButton.setOnClickListener(this);

        webView.setScaleChangedListener(this);
    }

    @Override
    protected void loadExtra() {
        webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
    }

    @Override
    protected void onDestroy() {
        // The view is hidden and destroyed before super.onDestroy, and the field is nulled so
        // later calls skip this block.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            webView.destroy();
            webView = null;
        }
        // Passing null clears every queued callback and message, so a pending message 1 cannot
        // call finish after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_image_btn) {
            // 退出
            finish();
        } else if (id == R.id.enlarge_image_btn) {
            // 放大图片
            webView.zoomIn();
        } else if (id == R.id.narrow_image_btn) {
            // 缩小图片
            webView.zoomOut();
        }
    }

    @Override
    public void onScaleChanged() {
        // Invalidates the root layout so it is redrawn whenever the web view reports a new scale.
        rootLayout.invalidate();
    }
}
