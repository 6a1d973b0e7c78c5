/*
 * Panel under the player that shows a video's introduction either as a web page or as a list with
 * a text header and recommended items. setData stores the mode and texts and calls refreshView,
 * which uses the web branch when mode equals FreePlayerActivity.previewMode and the list branch
 * otherwise. The list branch fills a header from brief, summary and content, then requests
 * recommended Information items and shows them through FTCourseAdapter. Tapping one opens a web
 * page or a courseware screen according to its type flag. The type parameter S only types the
 * request listener.
 */
package com.pritaren.postgraduate.newplayer.video.free;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.widget.LoadErrLayout;
import com.pritaren.postgraduate.app.ui.widget.LoadingLayout;
import com.pritaren.postgraduate.course.entity.Information;
import com.pritaren.postgraduate.hlsplayer.adapter.FTCourseAdapter;
import com.pritaren.postgraduate.hlsplayer.helper.CourseWareLauncher;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.home.adapter.HPRclFreeVideoAdapter;
import com.pritaren.postgraduate.home.net.config.LiveRequest;
import com.pritaren.postgraduate.home.model.HomeRequestModel;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

public class PlayerIntroduceView<S> extends RelativeLayout {
    /**
     * 加载进度条
     */
    private LoadingLayout loadingLayout;
    /**
     * 加载失败画面
     */
    private LoadErrLayout errorLayout;

    /**
     * Shows the brief URL in web mode; in list mode it is hidden along with summaryLayout.
     */
    private X5WebView webView;
    /**
     * 简介，摘要等
     */
    private LRecyclerView recyclerView;

    /**
     * 网页简介的父布局
     */
    private RelativeLayout summaryLayout;

    /**
     * 推荐模块
     */
    private LRecyclerViewAdapter recyclerAdapter;
    private FTCourseAdapter courseAdapter;

    /**
     * 摘要模块
     */
    private View headerView;
    private View titleView;

    /**
     * Created on the first list refresh and reused by later ones.
     */
    private HomeRequestModel courseRequest;
    /**
     * Latest successful recommendation result; click positions index directly into it.
     */
    private List<Information> informations;

    /**
     * 区分播放器简介 是 视频简介还是 内容摘要
     */
    private TextView titleText;
    private TextView moreText;
    private TextView briefText;
    /**
     * Compared with FreePlayerActivity.previewMode to choose web or list display.
     */
    private int mode;
    /**
     * 视频简介
     */
    private String brief;
    /**
     * 视频摘要
     */
    private String summary;
    /**
     * 内容摘要
     */
    private String content;

    public PlayerIntroduceView(Context context) {
        super(context);
        // The layout must be inflated into this view before initViews looks up its children.
        inflate(context, R.layout.hls_intro_view, this);
        initViews();
    }


    /**
     * 设置视频简介的内容
     *
     * @param mode    展示模式，网页或列表
     * @param brief   视频简介或其网址
     * @param summary 视频摘要
     * @param content 内容摘要
     */
    public void setData(int mode, String brief, String summary, String content) {
        // Each call replaces all four values and rebuilds the display.
        this.mode = mode;
        this.brief = brief;
        this.summary = summary;
        this.content = content;
        refreshView();
    }


    private void initViews() {
        webView = findViewById(R.id.x5_summery_web);
        summaryLayout = findViewById(R.id.rl_summery);
        loadingLayout = findViewById(R.id.loading_web);
        errorLayout = findViewById(R.id.loaderr_web);
        recyclerView = findViewById(R.id.lr_summery_view);
        titleText = findViewById(R.id.tv_disitem_name);
        moreText = findViewById(R.id.tv_more);
        moreText.setVisibility(GONE);
        titleText.setText("视频简介");
    }


    private void initWebView() {
        //显示web
        summaryLayout.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
        //进度监听
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The loading layer stays visible until progress reaches 100.
                if (i == 100) {
                    loadingLayout.setVisibility(GONE);
                } else {
                    loadingLayout.setVisibility(VISIBLE);
                }
                super.onProgressChanged(webView, i);
            }
        });
        //加载监听
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Any load error shows the error layer; refreshView hides it again before a later
                // load.
                errorLayout.setVisibility(VISIBLE);
                errorLayout.setErrText("页面请求失败,请检查网络是否异常!");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside the same web view, and returning true stops the default
                // handling.
                view.loadUrl(url);
                return true;
            }
        });
    }


    private void initRecycler() {
        recyclerView.setVisibility(VISIBLE);
        summaryLayout.setVisibility(GONE);
        //关闭下拉刷新
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(getContext()));
        //设置适配器
        courseAdapter = new FTCourseAdapter();
        //设置点击事件
        courseAdapter.setItemClickListener(new HPRclFreeVideoAdapter.VideoClickListener() {
            @Override
            public void onVideoClick(int position) {
                // Clicks are ignored until a non-empty result has arrived.
                if (informations != null && informations.size() > 0) {
                    Information info = informations.get(position);
                    openInformation(info);
                }
            }
        });
        //添加head
        recyclerAdapter = new LRecyclerViewAdapter(courseAdapter);
        //设置标题头
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_text_header, recyclerView, false);
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.view_ft_title, recyclerView, false);
        recyclerAdapter.a(headerView);
        recyclerAdapter.a(titleView);
        TextView title = titleView.findViewById(R.id.tv_disitem_name);
        TextView more = titleView.findViewById(R.id.tv_more);
        more.setVisibility(GONE);
        title.setText("推荐");
        briefText = headerView.findViewById(R.id.brief_tv);
        TextView summeryHintText = headerView.findViewById(R.id.summary_error_tv);
        LinearLayout summeryCt = headerView.findViewById(R.id.ll_summery);

        //处理视频详情/简介的 赋值及内容判断
        if (!TextUtils.isEmpty(brief)) {
            briefText.setText("    " + brief);
            summeryHintText.setVisibility(GONE);
            briefText.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(summary)) {
            summeryHintText.setVisibility(GONE);
            briefText.setVisibility(VISIBLE);
            briefText.setText(summary);
        } else {
            briefText.setVisibility(GONE);
            summeryHintText.setVisibility(VISIBLE);
            summeryHintText.setText("这个视频木有简介噢，专心看视频吧~");
        }
        // 处理摘要内容
        if (!TextUtils.isEmpty(content)) {
            summeryCt.setVisibility(VISIBLE);
            TextView title1 = headerView.findViewById(R.id.tv_disitem_name);
            TextView summery = headerView.findViewById(R.id.tv_summery);
            title1.setText("内容摘要");
            summery.setText(content);
        } else {
            summeryCt.setVisibility(GONE);
        }
        recyclerView.setLayoutManager(new DLLinearLayoutManager(getContext()));
        recyclerView.setAdapter(recyclerAdapter);

        //请求网络 获取推荐内容
        if (courseRequest == null) {
            courseRequest = new HomeRequestModel<>(LiveRequest.GET_PICTURE, new BuildListener<S>() {
                @Override
                public void onBuildResult(BuildResult<S> buildResult) {
                    // Only a successful, non-empty result updates the adapter; a failure or empty
                    // data keeps the current items.
                    if (buildResult.getSuccess()) {
                        informations = (List<Information>) buildResult.getData();
                        if (null != informations && informations.size() > 0) {
                            courseAdapter.setItems(informations);
                            courseAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
        // categoryID depends on BaseApplication.domainSuffix, and any other suffix adds no
        // categoryID. addParam runs again on every refresh before execute.
        if (BaseApplication.domainSuffix.equals("@alpha.example")) {
            courseRequest.getParams().addParam("categoryID", "14");
        } else if (BaseApplication.domainSuffix.equals("@beta.example")) {
            courseRequest.getParams().addParam("categoryID", "22");
        } else if (BaseApplication.domainSuffix.equals("@gamma.example")) {
            courseRequest.getParams().addParam("categoryID", "23");
        }
        courseRequest.execute();
    }

    private void refreshView() {
        if (mode == FreePlayerActivity.previewMode) {
            initWebView();
            if (!TextUtils.isEmpty(brief) && (brief.startsWith("http://") || brief.startsWith("https://"))) {
                errorLayout.setVisibility(GONE);
                webView.loadUrl(brief);
            } else {
                errorLayout.setErrText("这个视频木有简介噢，专心看视频吧~");
                errorLayout.setVisibility(VISIBLE);
            }
        } else {
            initRecycler();
        }

    }

    private void openInformation(Information info) {
        if (info != null) {
            String typeFlag = info.getTypeFlag();
            // typeFlag must be non-null, because a switch on a null String throws
            // NullPointerException. Flag 1 passes the link URL to PubH5DetailAcitivty, flag 2
            // starts the courseware screen, and other values do nothing.
            switch (typeFlag) {
                case "1":
                    Intent intent = new Intent(getContext(), PubH5DetailAcitivty.class);
                    intent.putExtra("url", info.getLinkUrl());
                    getContext().startActivity(intent);
                    break;
                case "2":
                    CourseWareLauncher.startCourseWare(getContext(), info.getCourseID(), info.getCwareID(), "", "", "", "",
                            "", info.getEduSubjectID(), info.getImgName(), "", info.getSubjectID(), "",
                            false);

                    break;
            }
        }

    }

}
