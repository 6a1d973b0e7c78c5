/*
 * Shows a list of courseware entries for one class and course, read from the local database on the
 * first load and from the server on pull-to-refresh. onLazyLoad reads the arguments, inflates the
 * layout and calls loadData, which picks the source. Both sources end in processCwares, which
 * filters and reorders the list on an IO thread and hands the result to the adapter on the main
 * thread. The cwares field is shared by the adapter, the refresh counter and the click listener.
 * isRefreshing decides both the data source and whether the pull-to-refresh indicator has to be
 * closed.
 */
package com.pritaren.postgraduate.coursenew.handout.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obdera.baselib.fragment.BaseModelLazyFragment;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.coursenew.api.CourseApi;
import com.pritaren.postgraduate.coursenew.database.CourseCwareDao;
import com.pritaren.postgraduate.coursenew.entity.ClassWareBean;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.coursenew.handout.adapter.CoursePaperDetailAdapter;
import com.pritaren.postgraduate.hlsplayer.activity.CourseDownloadHandoutsActivity;
import com.pritaren.postgraduate.hlsplayer.database.LastPositionDao;
import com.pritaren.postgraduate.hlsplayer.entity.LastPosition;
import com.pritaren.postgraduate.home.adapter.ItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表讲义列表页面
 */
public class CoursePaperDetailFragment extends BaseModelLazyFragment {

    private LRecyclerView recycleView;
    private CoursePaperDetailAdapter adapter;

    private String courseId;
    private String classId;
    private String tagId;
    private String eduSubjectId;
    /**
     * List currently shown. onProcessed and showEmpty replace it rather than mutate it, so the
     * adapter, stopRefresh and the click listener all read whichever list was handed over last.
     */
    private List<Cware> cwares;
    private String subjectId;
    /**
     * True only while a pull-to-refresh is running: the refresh listener sets it and stopRefresh
     * clears it.
     */
    private boolean isRefreshing;
    /**
     * Id of the entry that restoreLastPosition moved to the top, passed to the adapter as the
     * selected entry.
     */
    private String lastCwareId;
    /**
     * Result of filtering, written on the IO thread and copied into cwares on the main thread.
     */
    private List<Cware> pendingCwares;

    /**
     * The bundle keys here must match the ones read in initArguments, which runs only when lazy
     * loading starts.
     */
    public static CoursePaperDetailFragment newInstance(String classId, String courseId,
                                                        String eduSubjectId, String tagId, String subjectId) {
        CoursePaperDetailFragment fragment = new CoursePaperDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data_extra_classid_key", classId);
        bundle.putString("data_extra_courseid_key", courseId);
        bundle.putString("data_extra_tagid_key", tagId);
        bundle.putString("DATA_EXTRA_EDUSUBJECTID", eduSubjectId);
        bundle.putString("subjectid", subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public TitleBar createTitleBar() {
        return buildTitleBar();
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // Arguments are read before initView because initView calls loadData, which queries with
        // these ids, and hands the adapter the list that initArguments creates.
        initArguments(getArguments());
        setContentView(R.layout.fragment_paper_detail);
        initView();
    }

    private void initView() {
        // Retry calls loadData with isRefreshing as it stands. After showError2 has run
        // stopRefresh it is false, so a retry re-reads local data rather than the server.
        if (mErrorView != null) {
            mErrorView.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadData();
                }
            });
        }
        recycleView = (LRecyclerView) findView(R.id.recycle_view);
        DLLinearLayoutManager manager = new DLLinearLayoutManager(getContext());
        recycleView.setLayoutManager(manager);
        adapter = new CoursePaperDetailAdapter();
        adapter.setItemClickListener(cwareClickListener);
        LRecyclerViewAdapter recyclerAdapter = new LRecyclerViewAdapter(adapter);
        recycleView.setAdapter(recyclerAdapter);
        recycleView.setRefreshProgressStyle(23);
        recycleView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recycleView.setLoadingMoreProgressStyle(22);
        recycleView.setPullRefreshEnabled(true);
        // Load-more is off, so a pull-to-refresh is the only route to fetchCwareList.
        recycleView.setLoadMoreEnabled(false);
        recycleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                loadData();
            }
        });
        // The adapter starts with the empty list from initArguments until the first load finishes.
        adapter.setCwares(cwares);
        // On the first load isRefreshing is false, so loadData shows the loading view and reads
        // the local database.
        loadData();
    }

    private void initArguments(Bundle arguments) {
        if (arguments != null) {
            classId = StringUtils.nonNull(arguments.getString("data_extra_classid_key"));
            courseId = StringUtils.nonNull(arguments.getString("data_extra_courseid_key"));
            tagId = StringUtils.nonNull(arguments.getString("data_extra_tagid_key"));
            eduSubjectId = StringUtils.nonNull(arguments.getString("DATA_EXTRA_EDUSUBJECTID"));
            subjectId = StringUtils.nonNull(arguments.getString("subjectid"));
        }
        cwares = new ArrayList<>();
    }

    public TitleBar buildTitleBar() {
        return null;
    }

    /**
     * Example: on the first load (isRefreshing false) the loading view shows and local data is
     * used. On a pull with a network connection the server is queried. On a pull without a
     * connection local data is reloaded without the loading view.
     */
    public void loadData() {
        if (!isRefreshing) {
            showLoadingView();
        }
        if (isRefreshing && NetworkUtil.isConnected(getContext())) {
            fetchCwareList();
        } else {
            loadLocalData();
        }
    }

    public void fetchCwareList() {
        // The fragment's ids and a fixed "0" are sent as the request arguments, and the
        // subscription is passed to addDisposable.
        CourseApi.getInstance().getClassWareInfo(classId, courseId, eduSubjectId, tagId, "0")
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object value) {
                        parseResponse((String) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError2(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void parseResponse(String result) {
                        Logger.debug(TAG, result);
                        ClassWareBean classWareBean = null;
                        try {
                            // A parse failure leaves classWareBean null, and the next check treats
                            // that like a failed response.
                            classWareBean = GsonUtil.getInstance().fromJson(ClassWareBean.class, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The response counts as successful only when its success field equals the
                        // string "true". Otherwise the server's error message is shown, or the
                        // server_error string when that message is empty or missing.
                        if (classWareBean == null || !TextUtils.equals("true", classWareBean.getSuccess())) {
                            String msg = classWareBean != null ? classWareBean.getErrorMsg() : "";
                            if (TextUtils.isEmpty(msg)) {
                                msg = com.pritaren.postgraduate.app.webbridge.ResourceUtils.getString(R.string.server_error);
                            }
                            showError2(msg);
                            return;
                        }
                        // Continues when at least one of the two lists has entries. A null result
                        // or two empty lists shows the empty state.
                        if (classWareBean.getResult() != null && (!ListUtil.isEmpty(classWareBean.getResult().getFreeWareList()) || !ListUtil.isEmpty(classWareBean.getResult().getHomeWareList()))) {
                            ClassWareBean.ClassWareData result1 = classWareBean.getResult();
                            List<Cware> tempCwares = new ArrayList<>();
                            // Home entries go first and free entries after them, so the merged
                            // order before reordering is home followed by free.
                            if (!ListUtil.isEmpty(result1.getHomeWareList())) {
                                tempCwares.addAll(result1.getHomeWareList());
                            }
                            if (!ListUtil.isEmpty(result1.getFreeWareList())) {
                                tempCwares.addAll(result1.getFreeWareList());
                            }
                            if (!ListUtil.isEmpty(tempCwares)) {
                                // The unfiltered list is stored under the user id,
                                // eduSubjectId and courseId. That is what loadLocalData reads back
                                // on the next non-refresh load.
                                CourseCwareDao.saveCwareList(tempCwares, AppState.getUid(), eduSubjectId, courseId);
                                processCwares(tempCwares);
                            }
                        } else {
                            showEmpty();
                        }
                    }
                });
    }

    /**
     * Closes any running refresh, then replaces the loading view with the error view, showing the
     * given message and a retry button.
     */
    private void showError2(String msg) {
        stopRefresh();
        hideLoadingView();
        showErrorView();
        if (mErrorView != null) {
            mErrorView.setErrorText(msg);
            mErrorView.showRetryButton(true);
        }
    }

    private void processCwares(final List<Cware> list) {
        // An empty or null list goes straight to the empty state without starting background work.
        if (!ListUtil.isEmpty(list)) {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    // A new list is built here and applied to the field on the main thread in
                    // onProcessed, where the adapter receives it too.
                    pendingCwares = filterCwares(list);
                    // Runs after pendingCwares is set because it reorders that list in place.
                    restoreLastPosition();
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(Boolean value) {
                            onProcessed(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showError2(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }

                        private void onProcessed(Boolean value) {
                            // Runs on the main thread after the background step, so cwares and the
                            // adapter change only here. Filtering can empty a non-empty list, for
                            // example when no entry has mobileOpen "1", and that case shows the
                            // empty state.
                            cwares = pendingCwares;
                            if (ListUtil.isEmpty(cwares)) {
                                showEmpty();
                            } else {
                                // stopRefresh runs after cwares is assigned, so refreshComplete
                                // receives the new count.
                                stopRefresh();
                                hideLoadingView();
                                hideErrorView();
                                adapter.setSelectedCwareId(lastCwareId);
                                adapter.setCwares(cwares);
                            }
                        }
                    });
        } else {
            showEmpty();
            Logger.error(TAG, "parseCourse list is null");
        }
    }

    private void showEmpty() {
        // Replaces the list with a new empty one, so the adapter, the click listener and the
        // refresh count (0) all agree.
        cwares = new ArrayList<>();
        adapter.setCwares(cwares);
        stopRefresh();
        hideLoadingView();
        showErrorView();
        // mErrorView is the base ErrorPageView here, so the no-data style is set on it directly.
        if (mErrorView != null) {
            mErrorView.showNoData();
            mErrorView.setErrorText(com.pritaren.postgraduate.app.webbridge.ResourceUtils.getString(R.string.handout_empty));
        }
    }

    private void stopRefresh() {
        // Acts only during a pull. It passes the current list size to refreshComplete and clears
        // the flag, so the next loadData without a pull reads local data again.
        if (isRefreshing) {
            recycleView.refreshComplete(ListUtil.size(cwares));
            isRefreshing = false;
        }
    }

    //加载本地数据
    private void loadLocalData() {
        // Queries stored entries for this subject, course and user with "1" as the special-flag
        // argument. The result still goes through filterCwares inside processCwares.
        final List<Cware> dbCwares = CourseCwareDao.getCwaresBySpecialFlag(eduSubjectId, courseId, AppState.getUid(), String.valueOf(1));
        processCwares(dbCwares);
    }

    /**
     * 过滤下载课件
     */
    private List<Cware> filterCwares(List<Cware> cwares) {
        List<Cware> tempCwares = new ArrayList<>();
        for (Cware cware : cwares) {
            // Keeps an entry only when it is non-null, its mobileOpen is "1" and its specialFlag
            // is 1, 4 or 7, in the original order. Example: three entries with flags 1, 2 and 7,
            // all with mobileOpen "1", keep the first and the third.
            if (cware != null && "1".equals(cware.getMobileOpen())) {
                if (1 == cware.getSpecialFlag() || 4 == cware.getSpecialFlag() || 7 == cware.getSpecialFlag()) {
                    tempCwares.add(cware);
                }
            }
        }
        return tempCwares;
    }

    /**
     * 查找上次位置
     */
    private void restoreLastPosition() {
        List<Cware> cwares = pendingCwares;
        // The stored position is looked up by eduSubjectId, and the loop moves the first entry
        // with a matching cware id to index 0. Example: [A, B, C] with stored id B becomes [B, A,
        // C] and lastCwareId becomes B. With no stored position or no match, the order and
        // lastCwareId stay unchanged.
        LastPosition lastPosition = LastPositionDao.getLastPositionByCwId(eduSubjectId);
        if (lastPosition != null) {
            Logger.debug(TAG, "queryData lastPosition>>" + lastPosition.toString());
            if (!ListUtil.isEmpty(cwares)) {
                for (int i = 0; i < cwares.size(); i++) {
                    Cware c = cwares.get(i);
                    if (c != null && TextUtils.equals(c.getCwareID(), lastPosition.getCwareID())) {
                        // Removing at i and adding at 0 shifts entries 0 to i-1 down by one. The
                        // break stops the loop before the shifted list is scanned again.
                        cwares.remove(i);
                        cwares.add(0, c);
                        lastCwareId = c.getCwareID();
                        break;
                    }
                }
            }
        }
    }

    private ItemClickListener cwareClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position is checked against the cwares field, which is the same list last given
            // to the adapter.
            if (ListUtil.isValidIndex(cwares, position) && cwares.get(position) != null) {
                openCware(cwares.get(position));
            } else {
                Logger.error(TAG, "onCwareClick cware null");
            }
        }
    };

    /**
     * 打开讲义
     */
    private void openCware(Cware cware) {
        // Only entries with mobileOpen "1" open. This repeats the rule that filterCwares already
        // applies to the entries shown.
        if (cware != null && "1".equals(cware.getMobileOpen())) {
            CourseDownloadHandoutsActivity.start(getActivity(), cware);
        }
    }

}
