/*
 * Loads one user's study-progress entries for a class and shows them in a pull-to-refresh list,
 * with full-page loading, no-data and failure states. onCreateView reads the arguments, finds the
 * views, wires the listeners and then calls loadData. A network check leads to
 * requestLearnProgress, whose callbacks pass the raw response to handleResult. handleResult either
 * shows one of the empty or failure states or hands the parsed entries to showProgressList.
 * Pull-to-refresh and the retry button both re-enter loadData, so every reload follows the same
 * path, and onDestroyView disposes the pending request.
 */
package cdel.com.imcommonuilib.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.adapter.LearnProgressAdapter;
import cdel.com.imcommonuilib.bean.LearnProgressBean;
import cdel.com.imcommonuilib.callback.FileActionManager;
import cdel.com.imcommonuilib.listener.ViewClickListener;
import cdel.com.imcommonuilib.model.AppModel;
import cdel.com.imcommonuilib.model.GroupModel;
import cdel.com.imcommonuilib.util.PageStateManager;

import com.obdera.businesscommon.fragment.BaseFragment;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 学习进度的fragment
 */
public class LearnProgressFragment extends BaseFragment {

    /**
     * Tag for the log lines written by the request callbacks and handleResult.
     */
    private static String TAG = LearnProgressFragment.class.getSimpleName();

    /**
     * Read from the "userID" and "classID" arguments and passed unchanged to getStudySchedule;
     * classId stays null when the one-argument newInstance was used.
     */
    private String userId;
    private String classId;

    private RelativeLayout titleLeftButton;
    private Button titleRightButton;
    private TextView titleView;
    private FrameLayout containerLayout;
    /**
     * Its loading and empty views are stacked over the list inside containerLayout, and every
     * loading, no-data and failure state is shown through it.
     */
    private PageStateManager stateLayout;
    private LRecyclerView recyclerView;
    /**
     * Built together with learnProgressAdapter on the first non-empty result, then kept for later
     * reloads.
     */
    private LRecyclerViewAdapter recyclerViewAdapter;

    private LearnProgressAdapter learnProgressAdapter;

    /**
     * Subscription of the latest request, replaced in each onSubscribe; only the one held last is
     * disposed in onDestroyView.
     */
    private Disposable disposable;

    /**
     * fragment的创建方法
     */
    public static LearnProgressFragment newInstance(String userId) {
        // The "userID" key must match the one read in initArguments.
        Bundle bundle = new Bundle();
        bundle.putString("userID", userId);
        LearnProgressFragment learnProgressFragment = new LearnProgressFragment();
        learnProgressFragment.setArguments(bundle);
        return learnProgressFragment;
    }


    public static LearnProgressFragment newInstance(String userId, String classId) {
        Bundle bundle = new Bundle();
        bundle.putString("userID", userId);
        bundle.putString("classID", classId);
        LearnProgressFragment learnProgressFragment = new LearnProgressFragment();
        learnProgressFragment.setArguments(bundle);
        return learnProgressFragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up its views, and initListeners and
        // loadData both use the views that initViews stores.
        setContentView(R.layout.imcommon_ui_fragment_learn_progress);
        initArguments();
        initViews();
        initListeners();
        loadData();
    }


    private void initArguments() {
        // Needs the Bundle built by one of the newInstance methods.
        userId = getArguments().getString("userID");
        classId = getArguments().getString("classID");
    }


    private void initViews() {
        titleLeftButton = (RelativeLayout) findViewById(R.id.bar_left_btn);
        titleRightButton = (Button) findViewById(R.id.bar_right_btn);
        titleView = (TextView) findViewById(R.id.bar_title);
        titleView.setText(R.string.im_common_ui_learnprogress);
        containerLayout = (FrameLayout) findViewById(R.id.ll_container);
        stateLayout = new PageStateManager(getActivity());
        // Both state views match the container's size, so either one can cover the whole list
        // area.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.addView(stateLayout.getLoadingView().getView(), params);
        containerLayout.addView(stateLayout.getEmptyView().getView(), params);
        recyclerView = (LRecyclerView) findViewById(R.id.lRecyclerView);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(getActivity()));
        recyclerView.setRefreshProgressStyle(2);
        recyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊");
        recyclerView.setFooterViewColor(R.color.im_common_ui_999999, R.color.im_common_ui_999999, R.color.im_common_ui_f0f0f0);
    }

    /**
     * 添加各种监听事件
     */
    private void initListeners() {

        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button finishes the hosting activity, not only this fragment.
                getActivity().finish();
            }
        });

        /**
         * 下拉刷新
         */
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        /**
         * 重新加载
         */
        stateLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }


    /**
     * When offline, no request is made: the no-network message is shown, and refreshComplete(0)
     * stops a running pull-to-refresh spinner.
     */
    private void loadData() {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            requestLearnProgress();
        } else {
            stateLayout.showNoData(getString(R.string.im_common_ui_no_net));
            recyclerView.refreshComplete(0);
        }
    }


    private void requestLearnProgress() {
        // The observer expects each emitted item to be the raw JSON String that handleResult
        // parses.
        GroupModel.getInstance().getStudySchedule(userId, classId, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                // The loading view appears as soon as the request is subscribed, before any data
                // arrives.
                stateLayout.showLoading();
            }

            @Override
            public void onNext(Object data) {
                handleResult((String) data);
            }


            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e(TAG, "==onError=" + e.getMessage());
                // Failures show the retry button, whose listener calls loadData again.
                stateLayout.getEmptyView().showRetryButton(true);
                stateLayout.showLoadFailure(e.getMessage());
                recyclerView.refreshComplete(0);
            }

            @Override
            public void onComplete() {
                Log.e(TAG, "==onComplete==");
                // Also hides the loading view if the stream completes without emitting anything.
                stateLayout.hideLoading();
            }
        });
    }


    /**
     * Chooses one outcome per response: a null bean or a null result list shows the no-learn
     * message, an empty list shows the no-data message, and both hide the retry button; a list
     * with entries goes to showProgressList; any exception during parsing or display shows the
     * failure state with retry enabled.
     */
    private void handleResult(String data) {
        Log.e(TAG, "==onNext==" + data);
        stateLayout.hideLoading();
        try {
            LearnProgressBean learnProgressBean = JsonParser2.getInstance().fromJson(LearnProgressBean.class, data);
            if (learnProgressBean == null) {
                stateLayout.getEmptyView().showRetryButton(false);
                stateLayout.showNoData(getString(R.string.im_common_ui_load_no_learn));
                recyclerView.refreshComplete(0);
            } else {
                if (learnProgressBean.getResult() == null) {
                    stateLayout.getEmptyView().showRetryButton(false);
                    stateLayout.showNoData(getString(R.string.im_common_ui_load_no_learn));
                    recyclerView.refreshComplete(0);
                } else {
                    if (learnProgressBean.getResult().size() == 0) {
                        stateLayout.getEmptyView().showRetryButton(false);
                        stateLayout.showNoData(getString(R.string.im_common_ui_load_no_data));
                        recyclerView.refreshComplete(0);
                    } else {
                        showProgressList(learnProgressBean.getResult());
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
     * The first call builds the adapter chain and turns off load-more; later calls only give the
     * existing adapter the new entries.
     */
    private void showProgressList(List<LearnProgressBean.ResultBean> results) {
        if (learnProgressAdapter == null) {
            learnProgressAdapter = new LearnProgressAdapter(getActivity());
            learnProgressAdapter.setResults(results);
            recyclerViewAdapter = new LRecyclerViewAdapter(learnProgressAdapter);
            recyclerView.setAdapter(recyclerViewAdapter);
            recyclerView.setLoadMoreEnabled(false);
        } else {
            learnProgressAdapter.setResults(results);
        }
        // This ends the pull-to-refresh state for a non-empty result.
        recyclerView.refreshComplete(results.size());

        // Rows get a click listener only when isInitialized() returns false.
        boolean isDemo = AppModel.getInstance().isInitialized();
        if (null != learnProgressAdapter && !isDemo) {
            //设置item点击事件
            learnProgressAdapter.setItemClickListener(new ViewClickListener() {
                @Override
                public void onItemClick(View v, int position, int viewId) {
                    //打开学习状态
                    if (FileActionManager.getInstance().getListener() != null) {
                        // The position indexes into the list passed to this call, and each load
                        // sets a new listener over its own list; when FileActionManager has no
                        // listener, a click does nothing.
                        FileActionManager.getInstance().getListener().jumpToStudyReport(results.get(position).getLearnDataUrl());
                    }
                }
            });

        }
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
        // Returns null; the title bar views come from this fragment's own layout, found in
        // initViews.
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
