/*
 * Shows a group's notices as a pull-to-refresh, paged list and opens a notice's detail on tap.
 * start passes the group id and notice count as extras, and initView reads them back. initData
 * then fetches the first page; refresh, load-more and retry all lead to getNoticeList, which hands
 * the response text to handleNoticeList. The base class supplies pageNum, isLoadMore and
 * showLoadingOrError, which decide the requested page, whether rows replace or extend the list,
 * and whether the loading view appears. A PageStateManager switches between loading, error or
 * empty, and content views layered over the list.
 */
package com.tencent.qcloud.tim.lib.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cdel.com.imcommonuilib.activity.BaseListActivity;
import cdel.com.imcommonuilib.bean.Notice;
import cdel.com.imcommonuilib.bean.NoticeBean;
import cdel.com.imcommonuilib.model.GroupModel;
import cdel.com.imcommonuilib.util.FileRequestCallback;
import cdel.com.imcommonuilib.util.PageStateManager;

import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.api.ImUtilManger;
import com.tencent.qcloud.tim.lib.notice.adapter.GroupNoticeListAdapter;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 群公告的列表页面
 */

public class GroupNoticeListActivity extends BaseListActivity {

    private static final String TAG = GroupNoticeListActivity.class.getSimpleName();

    private LRecyclerView lRecyclerView;
    private PageStateManager loadingAndErrorUtill;
    private List<Notice> groupNoticeList = new ArrayList<>();
    private GroupNoticeListAdapter groupNoticeListAdapter;
    private String groupId;
    private int noticeCount;

    /**
     * Does nothing when context is null. The extra keys "groupID" and "notice_count" must match
     * the ones read in initView.
     */
    public static void start(Context context, String groupId, int noticeCount) {
        if (context != null) {
            Intent intent = new Intent(context, GroupNoticeListActivity.class);
            intent.putExtra("groupID", groupId);
            intent.putExtra("notice_count", noticeCount);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_group_notice_list;
    }

    @Override
    protected void initView() {
        // Registration happens before lRecyclerView is assigned, which is why onEvent checks it
        // for null; onDestroy unregisters.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("groupID");
            // Without extras, groupId stays null and noticeCount falls back to 0.
            noticeCount = intent.getIntExtra("notice_count", 0);
        }

        String title = getString(R.string.group_notice);
        // The count is appended only when positive. With noticeCount 3 the title is the
        // group-notice string followed by count_placeholder formatted with 3; with 0 the plain
        // title is used.
        setTitle(noticeCount > 0 ? title + getString(R.string.count_placeholder, noticeCount) : title);

        loadingAndErrorUtill = new PageStateManager(this);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_notice);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Error and loading views are stacked in the same frame with full-size params, so
        // PageStateManager can show either one over the list.
        frameLayout.addView(loadingAndErrorUtill.getErrorView().getView(), params);
        frameLayout.addView(loadingAndErrorUtill.getLoadingView().getView(), params);
        lRecyclerView = (LRecyclerView) findViewById(R.id.rv_notice);
        // The adapter gets the same list object that handleNoticeList later clears and appends to,
        // so both sides work on one shared list.
        groupNoticeListAdapter = new GroupNoticeListAdapter(groupNoticeList);
        lRecyclerView.setAdapter(new LRecyclerViewAdapter(groupNoticeListAdapter));
        lRecyclerView.setLayoutManager(new DLLinearLayoutManager(this));
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshNoticeList();
            }
        });

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // beginLoadMore and beginRefresh come from the base class and run the callback,
                // which requests the page held in pageNum.
                beginLoadMore(new RefreshCallback() {
                    @Override
                    public void refresh() {
                        getNoticeList();
                    }
                });
            }
        });

        loadingAndErrorUtill.getErrorView().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connection a retry tap does nothing and the error view stays.
                if (netAvailable()) {
                    getNoticeList();
                }
            }
        });

        groupNoticeListAdapter.setOnGroupNoticeClickListener(new GroupNoticeListAdapter.OnGroupNoticeClickListener() {
            @Override
            public void onGroupNoticeClick(Notice notice) {
                // Opening a detail needs a connection; offline, a short toast is shown instead and
                // the screen stays.
                if (NetworkUtil.isNetworkAvailable(TUIKit.getAppContext())) {
                    GroupNoticeDetailActivity.start(GroupNoticeListActivity.this,notice);
                } else {
                    ToastUtil.toastShortMessage(getString(R.string.no_internet));
                }
            }
        });
    }

    private void refreshNoticeList() {
        beginRefresh(new RefreshCallback() {
            @Override
            public void refresh() {
                getNoticeList();
            }
        });
    }

    @Override
    protected void initData() {
        attemptGetNoticeList();
    }

    private void attemptGetNoticeList() {
        // Offline, the first load shows the no-internet message with retry instead of sending a
        // request.
        if (netAvailable()) {
            getNoticeList();
        } else {
            //网络无法链接
            showErrorViewWithMsg(getString(R.string.no_internet), true);
        }
    }

    private void getNoticeList() {
        // Requests page pageNum of groupId's notices for the current user id; onNext receives the
        // raw response text.
        GroupModel.getInstance().getNoticeList(ImUtilManger.getInstance().getUID(), pageNum, groupId,
                false, new FileRequestCallback<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading view is shown only when the base class's showLoadingOrError
                        // flag is set; requests made with it cleared keep the current view.
                        if (showLoadingOrError) {
                            showLoadingView();
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        showDataView();
                        handleNoticeList(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends the list's refresh state, then shows the exception message with a
                        // retry button.
                        refreshComplete(20);
                        showErrorViewWithMsg(e.getMessage(), true);
                    }
                });
    }

    private void handleNoticeList(String result) {
        // Runs first so the refresh state ends on every outcome below, including empty and
        // unparsable responses.
        refreshComplete(20);
        if (TextUtils.isEmpty(result)) {
            showEmptyNotice();
            return;
        }

        // A parse failure (the parser gives null) is shown as an error with retry.
        NoticeBean noticeBean = null;
        try {
            noticeBean = JsonParser2.getInstance().parse(NoticeBean.class, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (noticeBean == null) {
            showErrorViewWithMsg(getString(R.string.im_common_ui_load_retry), true);
            return;
        }

        // A missing result or empty rows is handled the same way as an empty body.
        if (noticeBean.getResult() == null || ListUtil.isEmpty(noticeBean.getResult().rows)) {
            showEmptyNotice();
            return;
        }

        // Resets no-more and re-enables pull refresh, since showEmptyNotice may have changed both
        // on an earlier request.
        lRecyclerView.setNoMore(false);
        lRecyclerView.setPullRefreshEnabled(true);
        // Rows replace the list on a first load or refresh and are appended during load-more.
        if (!isLoadMore) groupNoticeList.clear();
        // Load-more stays on only after a full page: 20 rows enable it, while 15 rows mean the
        // last page was reached and disable it.
        lRecyclerView.setLoadMoreEnabled(ListUtil.size(noticeBean.getResult().rows) >= 20);
        groupNoticeList.addAll(noticeBean.getResult().rows);
        groupNoticeListAdapter.refresh(groupNoticeList);
    }

    private void showEmptyNotice() {
        // An empty page during load-more only marks the end of the list and keeps the shown rows.
        // An empty first page disables pull refresh and shows the empty message without retry.
        if (isLoadMore) {
            lRecyclerView.setNoMore(true);
        } else {
            lRecyclerView.setPullRefreshEnabled(false);
            showErrorViewWithMsg(getString(R.string.empty_notice), false);
        }
    }

    @Override
    protected LRecyclerView getRecyclerView() {
        return lRecyclerView;
    }

    private void showLoadingView() {
        loadingAndErrorUtill.showLoading();
    }

    private void showDataView() {
        loadingAndErrorUtill.showContent();
    }

    private void showErrorViewWithMsg(String message, boolean showRetry) {
        loadingAndErrorUtill.showError(message);
        // Retry visibility is set after showError on every call, so empty states hide the button
        // and failures show it.
        loadingAndErrorUtill.getErrorView().setRetryVisible(showRetry);
    }

    /**
     * Receives EventBus posts tagged "refresh_notice"; the string payload is not used.
     */
    @Subscriber(tag = "refresh_notice")
    public void onEvent(String event) {
        if (lRecyclerView != null) {
            lRecyclerView.b();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
