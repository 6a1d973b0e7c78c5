/*
 * Shows the replay introduction tab, either as a web page or as plain text, using
 * DLReplayManager's replayInfoDesc. onCreateView first reads the support flag from the arguments.
 * When the flag is true, it adds an X5LiveWebView if c_2.a(context) returns true and a padded
 * TextView otherwise; when the flag is false, it adds neither. Link taps in the web view go
 * through openWebViewPage to the IIntroduceCallBack, and onDestroyView tears the web view down.
 */
package com.obdera.dlliveuikit.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bokecc.common.utils.a_2;
import com.bokecc.common.utils.c_2;
import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.dlliveuikit.util.HttpUrlUtil;
import com.obdera.dlliveuikit.webview.listener.X5WebViewCallBack;
import com.obdera.dlliveuikit.webview.widget.X5LiveWebView;
import com.obdera.live.ui.R;
import com.tencent.smtt.sdk.WebSettings;

/**
 * 描述：回放介绍fragment
 */

public class ReplayInfoFragment extends Fragment {

    private X5LiveWebView webView;

    private View contentView;

    private static boolean mIsLoadUrl = true;

    /**
     * The fragment framework uses a public no-argument constructor when it recreates the fragment
     * after a restore.
     */
    public ReplayInfoFragment() {
    }

    public static ReplayInfoFragment newInstance() {
        return new ReplayInfoFragment();
    }

    private final String IS_SUPPORT_REPLAY_INFO = "isSupportReplayInfo";

    /**
     * Stores the flag as this fragment's arguments, replacing any others. It only takes effect if
     * set before onCreateView runs.
     */
    public void isSupportReplayInfo(boolean isSupportReplayInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SUPPORT_REPLAY_INFO, isSupportReplayInfo);
        this.setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_info_desc, container, false);
        Context context = getContext();
        Bundle arguments = getArguments();

        // Absent arguments and an absent key both mean the content is shown.
        boolean isSupportReplayInfo = true;
        if (arguments != null) {
            isSupportReplayInfo = arguments.getBoolean(IS_SUPPORT_REPLAY_INFO, true);
        }

        // With a false flag or no context, the root view stays empty and webView stays null, so
        // onDestroyView has nothing to release.
        if (context != null && isSupportReplayInfo) {
            if (c_2.a(context)) {
                // 初始化webkit
                initWebView();
            } else {
                initTextView();
            }
        }
        return contentView;
    }

    private void initTextView() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        TextView textView = new TextView(getContext());
        FrameLayout rootView = (FrameLayout) contentView.findViewById(R.id.root_view);
        rootView.addView(textView, -1, -1);
        float padding = 20.0F;
        textView.setPadding(a_2.a(getContext(), padding), a_2.a(getContext(), padding),
                a_2.a(getContext(), padding), a_2.a(getContext(), padding));
        String replayInfoDesc = DLReplayManager.getInstance().replayInfoDesc();
        // An empty description leaves the text view blank, whereas the live fragment shows the
        // title instead.
        if (!TextUtils.isEmpty(replayInfoDesc)) {
            textView.setText(replayInfoDesc);
        }
    }

    protected void initWebView() {
        webView = new X5LiveWebView(getContext());
        FrameLayout rootView = (FrameLayout) contentView.findViewById(R.id.root_view);
        rootView.addView(webView, -1, -1);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            // 允许加载混合内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(0);
            }
            settings.setBlockNetworkImage(false);
        }

        if (mIsLoadUrl) {
            String replayInfoDesc = DLReplayManager.getInstance().replayInfoDesc();
            // A description that HttpUrlUtil.isHttpUrl accepts is loaded as a page. Other text,
            // such as "<b>Recap</b>", is placed in the body of the page built by setColorContent.
            if (!TextUtils.isEmpty(replayInfoDesc) && HttpUrlUtil.isHttpUrl(replayInfoDesc)) {
                webView.loadUrl(replayInfoDesc);
            } else {
                webView.loadDataWithBaseURL(null, setColorContent(replayInfoDesc), "text/html", "utf-8", null);
            }
        }
        webView.setX5WebViewCallBack(new X5WebViewCallBack() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return openWebViewPage(url);
            }
        });
    }

    /**
     * Sets the viewport to the device width with zooming disabled, and lets body text break inside
     * long words so it wraps within the screen.
     */
    private String setColorContent(String hStr) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"><style " +
                "type=\"text/css\">body{word-wrap:break-word; word-break:break-all; " +
                "font-family:Arial;}</style></head><body>" + hStr + "</body></html>";
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Detaches the web view from its parent before destroying it. Clearing the field lets
            // a recreated view build a new web view and makes a repeat call skip this block.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    private IIntroduceCallBack callBack;

    public void setCallBack(IIntroduceCallBack callBack) {
        this.callBack = callBack;
    }

    public interface IIntroduceCallBack {
        void onOpenWebViewPage(String url);
    }

    /**
     * Returns true for any non-empty URL while the fragment is attached, whether or not a callback
     * is set. It returns false for an empty URL or a detached fragment.
     */
    private boolean openWebViewPage(String url) {
        if (!TextUtils.isEmpty(url) && getContext() != null) {
            if (callBack != null) {
                callBack.onOpenWebViewPage(url);
            }
            return true;
        }
        return false;
    }
}
