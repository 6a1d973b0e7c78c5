/*
 * Loads a month's class ranking for a user and shows it as a pull-to-refresh list, with the user's
 * own rank in a header row. onCreateView reads the arguments, sets up the views and listeners,
 * then calls refreshData. refreshData checks the network and calls loadRanking, whose callbacks
 * pass the raw response to handleResult. For a non-empty ranking, handleResult fills the header
 * through showMyRanking and the rows through showRankingList. The header view is inflated once and
 * reused, so each reload only rewrites its texts and image, while pull-to-refresh and retry both
 * re-enter refreshData.
 */
package cdel.com.imcommonuilib.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.adapter.MonthRankingAdapter;
import cdel.com.imcommonuilib.bean.MonthRankingBean;
import cdel.com.imcommonuilib.model.GroupModel;
import cdel.com.imcommonuilib.util.PageStateManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdera.businesscommon.fragment.BaseFragment;
import com.obdera.businesscommon.widget.CircleImageView;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 本月排名的fragment
 */
public class MonthRankingFragment extends BaseFragment {

    /**
     * Holds the loading and empty views created by stateLayout, stacked over the list.
     */
    private FrameLayout containerLayout;
    private PageStateManager stateLayout;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter recyclerViewAdapter;

    /**
     * Header row inflated once in initViews; the five views below it are rewritten by
     * showMyRanking on each successful load.
     */
    private View headerView;
    private CircleImageView portraitView;
    private TextView nameView;
    private TextView rankingView;
    private TextView scoreView;
    private TextView numView;

    /**
     * Created on the first non-empty ranking and reused by later reloads.
     */
    private MonthRankingAdapter rankingAdapter;
    /**
     * Subscription of the latest request, replaced in each onSubscribe and disposed in
     * onDestroyView.
     */
    private Disposable disposable;

    /**
     * These four values come from the "userID", "year", "month" and "classID" arguments and are
     * passed unchanged to getMonthRanking.
     */
    private String userId;
    private String year;
    private String month;
    private String classId;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up its views, and the listeners and
        // refreshData rely on the fields that initViews fills.
        setContentView(R.layout.imcommon_ui_fragment_month_ranking);
        initArguments();
        initViews();
        initListeners();
        refreshData();
    }


    private void initArguments() {
        // No factory method is shown here, so the caller must set a Bundle with these keys before
        // the fragment is shown.
        userId = getArguments().getString("userID");
        year = getArguments().getString("year");
        month = getArguments().getString("month");
        classId = getArguments().getString("classID");
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        recyclerView = (LRecyclerView) findViewById(R.id.lRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setRefreshProgressStyle(2);
        recyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊");
        recyclerView.setFooterViewColor(R.color.im_common_ui_999999, R.color.im_common_ui_999999, R.color.im_common_ui_f0f0f0);

        containerLayout = (FrameLayout) findViewById(R.id.ll_container);
        stateLayout = new PageStateManager(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.addView(stateLayout.getLoadingView().getView(), params);
        containerLayout.addView(stateLayout.getEmptyView().getView(), params);

        // Inflated with the list as parent so that it gets matching layout params, but not
        // attached; showRankingList adds it as the adapter's header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.imcommon_ui_view_month_ranking_header_item, recyclerView, false);
        portraitView = headerView.findViewById(R.id.iv_ranking_portrait);
        nameView = headerView.findViewById(R.id.tv_name);
        rankingView = headerView.findViewById(R.id.tv_ranking);
        scoreView = headerView.findViewById(R.id.tv_score);
        numView = headerView.findViewById(R.id.tv_num);
    }

    /**
     * 添加事件监听
     */
    private void initListeners() {
        /**
         * 下拉刷新
         */
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        /**
         * 重新加载
         */
        stateLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
    }

    /**
     * When offline, no request is made: the no-network message is shown, and refreshComplete(0)
     * stops a running pull-to-refresh spinner.
     */
    private void refreshData() {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            loadRanking();
        } else {
            stateLayout.showNoData(getString(R.string.im_common_ui_no_net));
            recyclerView.refreshComplete(0);
        }
    }


    private void loadRanking() {
        // The observer expects each emitted item to be the raw JSON String that handleResult
        // parses.
        GroupModel.getInstance().getMonthRanking(userId, year, month, classId, new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                // The loading view appears as soon as the request is subscribed.
                stateLayout.showLoading();
            }

            @Override
            public void onNext(Object data) {
                handleResult((String) data);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The "MonthRankingFragment" tag is used for every log line in this fragment.
                Log.e("MonthRankingFragment", "==onError=" + e.getMessage());
                // Failures show the retry button, whose listener calls refreshData again.
                stateLayout.getEmptyView().showRetryButton(true);
                stateLayout.showLoadFailure(e.getMessage());
                recyclerView.refreshComplete(0);
            }

            @Override
            public void onComplete() {
                Log.e("MonthRankingFragment", "==onComplete==");
                // Also hides the loading view if the stream completes without emitting anything.
                stateLayout.hideLoading();
            }
        });
    }


    /**
     * A null bean, null result, null ranking list and empty ranking list all show the same
     * no-month message without retry; the header and the rows are only updated when at least one
     * ranking exists, and any exception shows the failure state with retry enabled.
     */
    private void handleResult(String data) {
        Log.e("MonthRankingFragment", "==onNext==" + data);
        stateLayout.hideLoading();
        try {
            // 1.判断json 是否为null
            MonthRankingBean monthRankingBean = JsonParser2.getInstance().fromJson(MonthRankingBean.class, data);
            if (monthRankingBean == null) {
                stateLayout.getEmptyView().showRetryButton(false);
                stateLayout.showNoData(MonthRankingFragment.this.getString(R.string.im_common_ui_load_no_month));
                recyclerView.refreshComplete(0);
            } else {
                if (monthRankingBean.getResult() == null) {
                    stateLayout.getEmptyView().showRetryButton(false);
                    stateLayout.showNoData(MonthRankingFragment.this.getString(R.string.im_common_ui_load_no_month));
                    recyclerView.refreshComplete(0);
                } else {
                    if (monthRankingBean.getResult().getMonthRankings() == null) {
                        stateLayout.getEmptyView().showRetryButton(false);
                        stateLayout.showNoData(MonthRankingFragment.this.getString(R.string.im_common_ui_load_no_month));
                        recyclerView.refreshComplete(0);
                    } else {
                        if (monthRankingBean.getResult().getMonthRankings().size() == 0) {
                            stateLayout.getEmptyView().showRetryButton(false);
                            stateLayout.showNoData(MonthRankingFragment.this.getString(R.string.im_common_ui_load_no_month));
                            recyclerView.refreshComplete(0);
                        } else {
                            // The header is filled before the list is bound, so the header views
                            // already hold the new values by the time the header is first
                            // attached.
                            showMyRanking(monthRankingBean.getResult());
                            showRankingList(monthRankingBean.getResult().getMonthRankings());
                        }
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            stateLayout.getEmptyView().showRetryButton(true);
            stateLayout.showLoadFailure(e1.getMessage());
            recyclerView.refreshComplete(0);
        }
    }

    /**
     * 展示头视图
     */
    private void showMyRanking(MonthRankingBean.ResultBean resultBean) {
        // Shown for every non-empty result, even without an own ranking; for example, a student
        // number of 40 gives the total string, then "40", then the person string.
        String number = getActivity().getString(R.string.im_common_ui_ranking_total) +
                resultBean.getStudentNumber() + getActivity().getString(R.string.im_common_ui_ranking_person);
        numView.setText(number);
        // With no own ranking, the portrait, name, rank and score keep whatever an earlier load or
        // the layout set.
        if (resultBean.getMyRanking() != null) {
            RequestOptions options = new RequestOptions();
            // The default head image is shown while the icon loads.
            options.placeholder(R.drawable.default_head);
            Glide.with(getActivity())
                    .load(resultBean.getMyRanking().getIcon())
                    .apply(options)
                    .into(portraitView);
            nameView.setText(resultBean.getMyRanking().getName());
            // As the ranking screen shows them: "0.0" is 0 points, and a null, empty or "0" rank is not joined.
            String score = resultBean.getMyRanking().getScore();
            // For example, a score of "0.0" becomes "0" before the score suffix is added, and
            // "85.5" stays "85.5".
            scoreView.setText(("0.0".equals(score) ? "0" : score) + getActivity().getString(R.string.im_common_ui_ranking_score));
            String rank = resultBean.getMyRanking().getRank();
            // For example, a rank of "3" is shown as the ranking_di string, then "3", then the
            // ranking_ming string.
            rankingView.setText(TextUtils.isEmpty(rank) || "0".equals(rank) ? getActivity().getString(R.string.im_common_ui_ranking_not_join)
                    : getActivity().getString(R.string.im_common_ui_ranking_di) + rank + getActivity().getString(R.string.im_common_ui_ranking_ming));
        }
    }


    /**
     * 展示排名列表
     */
    private void showRankingList(List<MonthRankingBean.ResultBean.MonthRankingsBean> rankings) {
        // The first call builds the adapter chain, adds the header once and turns off load-more;
        // later calls only give the existing adapter the new rows.
        if (rankingAdapter == null) {
            rankingAdapter = new MonthRankingAdapter(getActivity());
            rankingAdapter.setRankings(rankings);
            recyclerViewAdapter = new LRecyclerViewAdapter(rankingAdapter);
            recyclerView.setAdapter(recyclerViewAdapter);
            // The header is added only here, so reloads never add a second copy.
            recyclerViewAdapter.addHeaderView(headerView);
            recyclerView.setLoadMoreEnabled(false);
        } else {
            rankingAdapter.setRankings(rankings);
        }
        // Ends the pull-to-refresh state, passing the number of rows just bound.
        recyclerView.refreshComplete(rankings.size());
    }


    @Override
    public void onDestroyView() {
        // Cancels a pending request so that none of its callbacks updates views that have been
        // destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public BaseTitleBarView createTitleBar() {
        return null;
    }

    @Override
    public BaseLoadingView createLoadingView() {
        return null;
    }

    @Override
    public BaseErrorView createErrorView() {
        return null;
    }
}
