/*
 * Shows a ranked list for one user and class, one calendar month at a time, starting at the
 * current month. onCreate depends on its order: initData fills the ids and both calendars,
 * initViews reads those calendars to set the next arrow, initListeners wires the controls, and
 * loadRanking sends the first request. The month arrows move currentCalendar, rebuild the year and
 * month strings and request that month, while pull-to-refresh and retry reload whichever month is
 * shown. Each response is parsed into MonthRankingBean and then either puts the page state manager
 * into an empty or error state, or fills the header and the list.
 */
package cdel.com.imcommonuilib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import cdel.com.imcommonuilib.Resources2;
import cdel.com.imcommonuilib.adapter.MonthRankingAdapter;
import cdel.com.imcommonuilib.bean.MonthRankingBean;
import cdel.com.imcommonuilib.model.GroupModel;
import cdel.com.imcommonuilib.util.PageStateManager;

import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

public class MonthRankingActivity extends FragmentActivity {
    /**
     * 返回按钮的容器
     */
    private RelativeLayout leftBarLayout;
    /**
     * 右上方按钮
     */
    private Button rightBarButton;
    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 上个月图标
     */
    private ImageView lastMonthIcon;

    /**
     * 年月
     */
    private TextView yearMonthText;
    /**
     * 下个月图标
     */
    private ImageView nextMonthIcon;

    /**
     * 加载与错误视图的容器
     */
    private FrameLayout containerLayout;

    private LRecyclerView recyclerView;
    private MonthRankingAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * 加载试图
     */
    private PageStateManager loadingView;
    //头布局
    private View headerView;
    /**
     * 个人排名至,名字
     */
    private TextView myNameView;
    /**
     * 个人排名至
     */
    private TextView myRankView;
    /**
     * 个人排名至,分数
     */
    private TextView myScoreView;
    /**
     * 排名中总人数
     */
    private TextView totalCountView;

    //入参
    private String userId;
    /**
     * Like userId, this comes from the intent extras in initData and is passed unchanged to every
     * ranking request; it stays null if the intent lacks it.
     */
    private String classId;
    /**
     * The month being shown. The arrow listeners move it one month at a time, and year, month,
     * yearText and monthText are derived again from it after each move.
     */
    private Calendar currentCalendar;
    /**
     * Set once in initData and not moved afterwards; updateMonthArrows compares against it to
     * decide whether a later month may be opened.
     */
    private Calendar todayCalendar;
    private int year;
    /**
     * One-based month: Calendar gives 0 for January, which is stored here as 1, so both the label
     * and the request use 1 to 12.
     */
    private int month;
    /**
     * The string forms of year and month serve both as the label text and as the request
     * parameters.
     */
    private String yearText;
    private String monthText;
    /**
     * The subscription of the latest ranking request; each new subscription disposes the one
     * stored here.
     */
    private Disposable rankingDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources2.Layout.imcommon_ui_activity_month_ranking);
        initData();
        initViews();
        initListeners();
        loadRanking();
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent != null) {
            userId = intent.getStringExtra("userID");
            classId = intent.getStringExtra("classID");
        }
        // Two separate instances are needed, because the arrows mutate currentCalendar while
        // todayCalendar must keep the creation time.
        currentCalendar = Calendar.getInstance();
        todayCalendar = Calendar.getInstance();
        year = currentCalendar.get(Calendar.YEAR);
        month = currentCalendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, e.g. March gives 2, which becomes 3 here.
        month++;
        yearText = String.valueOf(year);
        monthText = String.valueOf(month);
    }

    private void initViews(){
        leftBarLayout = (RelativeLayout)findViewById(Resources2.Id.bar_left_btn);
        rightBarButton = (Button)findViewById(Resources2.Id.bar_right_btn);
        titleView = (TextView)findViewById(Resources2.Id.bar_title);
        titleView.setText(Resources2.String.im_common_ui_monthranking);
        yearMonthText = (TextView) findViewById(Resources2.Id.tv_year_month);
        lastMonthIcon = (ImageView) findViewById(Resources2.Id.iv_last_month);
        nextMonthIcon = (ImageView) findViewById(Resources2.Id.iv_next_month);

        recyclerView = (LRecyclerView)findViewById(Resources2.Id.lRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(2);
        recyclerView.a("拼命加载中", "已经全部为你呈现了", "网络不给力啊");
        recyclerView.a(Resources2.Color.im_common_ui_999999, Resources2.Color.im_common_ui_999999, Resources2.Color.im_common_ui_f0f0f0);
        containerLayout = (FrameLayout)findViewById(Resources2.Id.ll_container);

        loadingView = new PageStateManager(this);

        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The loading view and the error view are both added at full size to the same container,
        // so each covers the container when it is shown.
        containerLayout.addView(loadingView.getLoadingView().getView(),p);
        containerLayout.addView(loadingView.getErrorView().getView(),p);

        //头布局
        headerView = LayoutInflater.from(this).inflate(Resources2.Layout.imcommon_ui_view_month_ranking_header_item,recyclerView,false);

        // The header's text views are looked up once here; showMyRanking fills them for each
        // month.
        myNameView = (TextView) headerView.findViewById(Resources2.Id.tv_name);
        myRankView = (TextView) headerView.findViewById(Resources2.Id.tv_ranking);
        myScoreView = (TextView) headerView.findViewById(Resources2.Id.tv_score);
        totalCountView = (TextView) headerView.findViewById(Resources2.Id.tv_num);

        //根据当前显示的月份设置下个月箭头
        updateMonthArrows(todayCalendar,currentCalendar);

    }

    private void initListeners(){
        leftBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Refresh reloads the month currently shown, not today's month, because loadRanking reads
        // yearText and monthText.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRanking();
            }
        });
        // Retry also calls loadRanking, so it repeats the request for the shown month after the
        // connectivity check.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRanking();
            }
        });
        lastMonthIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add rolls the year over. For example, going back from January (index 0)
                // lands on December of the previous year, so month becomes 12 and yearText drops
                // by one.
                currentCalendar.add(Calendar.MONTH, -1);
                year = currentCalendar.get(Calendar.YEAR);
                month = currentCalendar.get(Calendar.MONTH);
                month += 1;
                yearText = String.valueOf(year);
                monthText = String.valueOf(month);
                updateMonthArrows(todayCalendar,currentCalendar);
                yearMonthText.setText(yearText + getResources().getString(Resources2.String.im_common_ui_punchin_year) + monthText + getResources().getString(Resources2.String.im_common_ui_punchin_month));
                // The request goes out directly, without the connectivity check that loadRanking
                // makes, so an offline failure arrives through onError.
                requestRanking(userId,classId,yearText,monthText);
            }
        });
        nextMonthIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateMonthArrows marks this arrow unclickable unless the shown month is before
                // today's.
                currentCalendar.add(Calendar.MONTH, +1);
                year = currentCalendar.get(Calendar.YEAR);
                month = currentCalendar.get(Calendar.MONTH);
                month += 1;
                yearText = String.valueOf(year);
                monthText = String.valueOf(month);
                updateMonthArrows(todayCalendar,currentCalendar);
                yearMonthText.setText(yearText + getResources().getString(Resources2.String.im_common_ui_punchin_year) + monthText + getResources().getString(Resources2.String.im_common_ui_punchin_month));
                requestRanking(userId,classId,yearText,monthText);
            }
        });
        // setOnClickListener makes the view clickable again, undoing the state that
        // updateMonthArrows set in initViews. The first month shown is today's, so the arrow has
        // to be disabled once more.
        nextMonthIcon.setClickable(false);

    }

    /**
     * Only the year and month are compared, giving -1, 0 or 1. Only 1, where the shown month is
     * earlier than today, enables the next arrow.
     */
    public void updateMonthArrows(Calendar todayCalendar, Calendar currentMonthCalendar) {
        // Each date becomes 12 * year + zero-based month. For example, today in January of year Y
        // gives 12Y, and December of Y-1 gives 12Y-1, so compare is 1 and the next arrow is
        // enabled.
        int compare = Integer.compare(todayCalendar.get(Calendar.YEAR) * 12 + todayCalendar.get(Calendar.MONTH),
                currentMonthCalendar.get(Calendar.YEAR) * 12 + currentMonthCalendar.get(Calendar.MONTH));
        if(compare == 0){//当前月
            nextMonthIcon.setClickable(false);
            nextMonthIcon.setImageResource(Resources2.Drawable2.im_ui_common_month_right_s);
        }else if(compare == 1){//之前月
            nextMonthIcon.setClickable(true);
            nextMonthIcon.setImageResource(Resources2.Drawable2.im_ui_common_month_right_n);
        }else if(compare == -1){//之后月
            nextMonthIcon.setClickable(false);
            nextMonthIcon.setImageResource(Resources2.Drawable2.im_ui_common_month_right_s);
        }
    }

    /**
     * Sets the label first, then either requests the shown month or, when offline, shows the
     * no-network empty state without sending any request.
     */
    private void loadRanking(){

        yearMonthText.setText(yearText + getResources().getString(Resources2.String.im_common_ui_punchin_year) + monthText + getResources().getString(Resources2.String.im_common_ui_punchin_month));
        if (NetworkUtil.isNetworkAvailable(this)) {
            requestRanking(userId,classId,yearText,monthText);
        } else {
            loadingView.showEmpty(getString(Resources2.String.im_common_ui_no_net));
            recyclerView.a(0);
        }
    }

    private void requestRanking(String userId,String classId,String year,String month){
        GroupModel.getInstance().getMonthRanking(userId, year, month, classId, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Disposing the earlier subscription keeps at most one ranking request subscribed,
                // so the observer of a month the user has already left stops receiving.
                if (rankingDisposable != null) {
                    rankingDisposable.dispose();
                }
                rankingDisposable = d;
                loadingView.showLoading();
            }

            @Override
            public void onNext(String value) {
                handleResponse(value);
            }

            private void handleResponse(String value) {
                Log.e("MonthRankingActivity", "==onNext==" + value);
                // Loading is hidden before parsing, so every branch below starts from a
                // non-loading state.
                loadingView.hideLoading();
                try{
                    // Parsing and the display calls share this try block, so an exception from
                    // either one ends in the catch and shows an error with retry.
                    MonthRankingBean bean = JsonParser2.getInstance().parse(MonthRankingBean.class, value);
                    // A null bean, a null result, a null list and an empty list all lead to the
                    // same no-data empty state with retry hidden; only a non-empty list reaches
                    // showRanking.
                    if (bean == null) {
                        loadingView.getErrorView().showRetry(false);
                        loadingView.showEmpty(getString(Resources2.String.im_common_ui_load_no_month));
                        recyclerView.a(0);
                    } else {
                        if (bean.getResult() == null) {
                            loadingView.getErrorView().showRetry(false);
                            loadingView.showEmpty(getString(Resources2.String.im_common_ui_load_no_month));
                            recyclerView.a(0);
                        } else {
                            if (bean.getResult().getMonthRankings() == null) {
                                loadingView.getErrorView().showRetry(false);
                                loadingView.showEmpty(getString(Resources2.String.im_common_ui_load_no_month));
                                recyclerView.a(0);
                            } else {
                                if (bean.getResult().getMonthRankings().size() == 0) {
                                    loadingView.getErrorView().showRetry(false);
                                    loadingView.showEmpty(getString(Resources2.String.im_common_ui_load_no_month));
                                    recyclerView.a(0);
                                } else {
                                    showRanking(bean.getResult());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    recyclerView.a(0);
                    // Unlike the empty-state branches, errors offer retry, and retry calls
                    // loadRanking for the same month.
                    loadingView.getErrorView().showRetry(true);
                    loadingView.showError(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e("MonthRankingActivity", "==onError=" + e.getMessage());
                // A stream error is shown the same way as a parse failure.
                recyclerView.a(0);
                loadingView.getErrorView().showRetry(true);
                loadingView.showError(e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.e("MonthRankingActivity", "==onComplete==");
                // hideLoading also runs here, which covers a stream that completes without
                // delivering any value.
                loadingView.hideLoading();
            }
        });
    }

    private void showRanking(MonthRankingBean.ResultBean resultBean){
        // The header is filled before the list is shown.
        showMyRanking(resultBean);
        showRankingList(resultBean.getMonthRankings());
        // showRankingList creates the adapter on its first call, so this check passes once the
        // list has been shown.
        if(adapter != null){
            adapter.setMyRanking(resultBean.getMyRanking());
        }
    }
    private void showMyRanking(MonthRankingBean.ResultBean resultBean) {
        String studenNumber = getString(Resources2.String.im_common_ui_ranking_total) + resultBean.getStudentNumber() + getString(Resources2.String.im_common_ui_ranking_person);
        totalCountView.setText(studenNumber);
        if (resultBean.getMyRanking() != null) {
            new com.bumptech.glide.request.RequestOptions().placeholder(Resources2.Drawable2.default_head);
            myNameView.setText(resultBean.getMyRanking().getName());
            // A score string that is exactly "0.0" is shown as "0" plus the score suffix; any
            // other string, e.g. "87.5", is shown unchanged with the suffix.
            String score = "0.0".equals(resultBean.getMyRanking().getScore()) ? "0" + getString(Resources2.String.im_common_ui_ranking_score) :
                    resultBean.getMyRanking().getScore() + getString(Resources2.String.im_common_ui_ranking_score);
            myScoreView.setText(score);
            String rank = resultBean.getMyRanking().getRank();
            // A null, empty or "0" rank is shown as not taking part. Any other rank, e.g. "3", is
            // shown as prefix + "3" + suffix.
            if (TextUtils.isEmpty(rank) || "0".equals(rank)) {
                myRankView.setText(getString(Resources2.String.im_common_ui_ranking_not_join));
            } else {
                rank = getString(Resources2.String.im_common_ui_ranking_di) + resultBean.getMyRanking().getRank() + getString(Resources2.String.im_common_ui_ranking_ming);
                myRankView.setText(rank);
            }
        } else {
            // Clearing the fields keeps an earlier month's personal entry from staying on screen.
            myNameView.setText("");
            myRankView.setText("");
            myScoreView.setText("");
        }
    }

    private void showRankingList(List<MonthRankingBean.ResultBean.MonthRankingsBean> list){
        // The adapter and its wrapper are built once, on the first non-empty result; later months
        // only swap in the new rankings.
        if (adapter == null) {
            adapter = new MonthRankingAdapter(this);
            adapter.setRankings(list);
            wrapperAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(wrapperAdapter);
            wrapperAdapter.a(headerView);
            // Load-more is turned off because each month's whole list comes in a single response.
            recyclerView.setLoadMoreEnabled(false);
        } else {
            adapter.setRankings(list);
        }
        recyclerView.a(list.size());
    }
}
