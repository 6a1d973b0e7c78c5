/*
 * Shows the live room's chat ranking in an X5 progress web view. The room id and the ranking URL
 * come from the arguments. The page talks back to the app through a JsBridge that forwards
 * ranking-rule requests over EventBus. reloadPage lets the detail fragment refresh the page after
 * it has been built.
 */
package com.pritaren.postgraduate.liveclass.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.fragment.BaseModelFragment;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.framework.helper.AppPermission;
import com.obdera.web.util.JsBridge;
import com.obdera.web.widget.X5ProgressWebView;
import com.pritaren.postgraduate.R;

import org.simple.eventbus.EventBus;

/**
 * @des: 聊天排行榜页面
 */
public class LiveRankingListFragment extends BaseModelFragment {

    private String roomId;
    private X5ProgressWebView webContainer;
    private JsBridge jsBridge;
    private String rankListUrl;

    public static LiveRankingListFragment newInstance(String roomId, String rankListUrl) {
        LiveRankingListFragment fragment = new LiveRankingListFragment();
        Bundle args = new Bundle();
        args.putString("room_id", roomId);
        args.putString("rank_list_url", rankListUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Missing arguments become empty strings, and an empty rankListUrl triggers the config
     * fallback in loadRankList.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            roomId = AppPermission.nullToEmpty(arguments.getString("room_id"));
            rankListUrl = AppPermission.nullToEmpty(arguments.getString("rank_list_url"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_live_rank_list);

        initViews();
        loadRankList();
    }

    private void initViews() {
        webContainer = (X5ProgressWebView) findViewById(R.id.x5p_wv);
    }

    private void loadRankList() {
        if (TextUtils.isEmpty(rankListUrl)) {
            // The ranking host is read from config under the "rankhost" key, with a default when
            // it is unset. A fixed path and query are appended to it.
            rankListUrl = com.obdera.dlconfig.util.ConfigHolder.getInstance().getProperty("rankhost", "https://rank.example")
                    + "/zhibojiaoliu/rank/20063-10000001.shtml?" +
                    "courseid=20063&uid=10000001";
        }
        webContainer.webView.loadUrl(rankListUrl);
        // The bridge is added under the name "JavaScriptInterface". When the page calls
        // showLiveAnswerRankRule, the argument is posted with the tag "show_rank_list_tip_popup"
        // for whichever screen shows the rules popup.
        jsBridge = new JsBridge(webContainer.webView) {
            @JavascriptInterface
            public void showLiveAnswerRankRule(String result) {
                EventBus.getDefault().post(result, "show_rank_list_tip_popup");
            }
        };
        webContainer.webView.addJavascriptInterface(jsBridge, "JavaScriptInterface");
    }
    /**
     * Relies on onCreateView having set webContainer. The detail fragment only calls it for a
     * ranking fragment it already holds.
     */
    public void reloadPage(){
        if(webContainer.webView != null){
            webContainer.webView.reload();
        }
    }

    @Override
    public BaseTitleBarView createTitleBar() {
        return buildTitleBar();
    }

    public BaseTitleBarView buildTitleBar() {
        return null;
    }
}
