/*
 * Shows either a ranking result list or a rank award list inside a RelativeLayout, chosen by the
 * sign string. Both are loaded through RankListClient by room id. getDataList checks the network,
 * makes the list visible and picks the request. Each observer parses the JSON string, copies the
 * result into the matching list field, builds the adapter on the first response and only notifies
 * it after that. PageStateHolder views sit over the list for loading and retry, and release
 * cancels the subscriptions collected in a CompositeDisposable.
 */
package com.obdera.seckillprize.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obdera.baselib.util.MainThreadUtils;
import com.obdera.baselib.util.PageStateHolder;
import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.adapter.LuckyDrawUsersAdapter;
import com.obdera.seckillprize.adapter.RankListPrizeAdapter;
import com.obdera.seckillprize.client.RankListClient;
import com.obdera.seckillprize.entity.LuckyDrawUsersBean;
import com.obdera.seckillprize.entity.RankListPrizeBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RankListView extends RelativeLayout {
    private LRecyclerView mRecycleView;
    private Context mContext;
    /**
     * "lucky_name_sign" selects the ranking results and "lucky_prize_sign" the award list; any
     * other or empty value makes getDataList request nothing.
     */
    private String mLuckyDrawSign;


    /**
     * Stays null until the first response reaches configAdapter, and that null is how the
     * observers tell the first load from a refresh.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private RankListPrizeAdapter mLuckyDrawPrizeAdapter;
    private LuckyDrawUsersAdapter mLuckyDrawUsersAdapter;
    /**
     * Created once and then refilled rather than replaced, so the adapter always holds the same
     * list object; only the list matching mLuckyDrawSign is used.
     */
    private List<RankListPrizeBean.ResultBean> mLuckyDrawPrizeList;
    private List<LuckyDrawUsersBean.ResultBean> mLuckyDrawUsersList;
    /**
     * Collects subscriptions from both requests so that release can cancel them together.
     */
    private CompositeDisposable compositeDisposable;
    private PageStateHolder errorUtil;
    private String mRoomID;
    private String mActId;

    public RankListView(Context context, String roomId,String actId, String luckyDrawSign) {
        super(context);
        mLuckyDrawSign = luckyDrawSign;
        mContext = context;
        mRoomID = roomId;
        mActId = actId;
        initView();
    }

    /**
     * The loading and message views are added after the inflated list and are drawn above it.
     */
    private void initView() {
        mRecycleView = (LRecyclerView) LayoutInflater.from(mContext).inflate(R.layout.view_seckill, this).findViewById(R.id.recycle_view_seckill);
        mRecycleView.setLayoutManager(new DLLinearLayoutManager(mContext));
        mRecycleView.setRefreshProgressStyle(2);
        configErrorUtil();
    }

    /**
     * Must run after the list field has been filled or created, because the inner adapter is built
     * from its current value.
     */
    private void configAdapter() {
        if(mContext == null || mRecycleView == null|| TextUtils.isEmpty(mLuckyDrawSign)){
            return;
        }

            switch (mLuckyDrawSign) {
                case "lucky_name_sign":
                    mLuckyDrawUsersAdapter = new LuckyDrawUsersAdapter(mContext, mLuckyDrawUsersList);
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mLuckyDrawUsersAdapter);
                    break;
                case "lucky_prize_sign":
                    mLuckyDrawPrizeAdapter = new RankListPrizeAdapter(mContext, mLuckyDrawPrizeList);
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mLuckyDrawPrizeAdapter);
                    break;
                default:
                    break;
            }
            mRecycleView.setAdapter(mLRecyclerViewAdapter);

    }

    private void configErrorUtil() {
        errorUtil = new PageStateHolder(mContext);
        // The state views fill the whole layout.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (errorUtil.getLoadingView() != null && errorUtil.getLoadingView().getView() != null) {
            addView(errorUtil.getLoadingView().getView(), layoutParams);
        }
        if (errorUtil.getMessageView() != null && errorUtil.getMessageView().getView() != null) {
            addView(errorUtil.getMessageView().getView(), layoutParams);
            // Retry reruns getDataList, which checks the network and shows the list again before
            // requesting.
            errorUtil.getMessageView().setOnRetryClickListener(view -> {
                //如果有网络则进行下面逻辑，反之提示网络错误文字
                getDataList();
                if(mRecycleView!=null){
                    mRecycleView.a(0);
                }
            });
        }
    }

    /**
     * Used only when offline. The list is set GONE only on the main thread.
     */
    private void showErrorMsg(int errorResId, boolean showErrorView) {
        if (errorUtil != null) {
            errorUtil.showLoading();
            errorUtil.showRetry();
            if (mContext != null) {
                errorUtil.showError(mContext.getString(errorResId));    // 显示对应的提示信息
            }
            if (errorUtil.getMessageView() != null)
                errorUtil.getMessageView().showErrorView(showErrorView);
            if (MainThreadUtils.isMainThread() && mRecycleView != null) {
                mRecycleView.setVisibility(GONE);
            }
        }
    }

    /*获取列表数据*/
    public void getDataList() {
        // Without a connection, no request is made and the no_net message is shown.
        if (!NetworkUtil.isConnected(mContext)) {
            showErrorMsg(R.string.no_net, true);
            return;
        }
        // Showing the list here undoes the GONE set by showErrorMsg once the network is back;
        // unlike PrizeView, the observers never set visibility themselves.
        if (MainThreadUtils.isMainThread() && mRecycleView != null) {
            mRecycleView.setVisibility(VISIBLE);
        }
        if(TextUtils.isEmpty(mLuckyDrawSign)){
            return;
        }
        switch (mLuckyDrawSign) {
            case "lucky_name_sign":
                getUserList();
                break;
            case "lucky_prize_sign":
                getPrizeList();
                break;
            default:
                break;
        }
    }

    private void getUserList() {
        // The ranking result for this room is parsed into the same bean and adapter types that
        // PrizeView uses for its user list.
        RankListClient.getInstance().getLiveAnswerRankResult(mRoomID, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                // The state views are hidden only when no rows are loaded yet, so a refresh keeps
                // them as they are.
                if (errorUtil != null && ListUtil.isEmpty(mLuckyDrawUsersList)) {
                    errorUtil.hideAll();
                }
            }

            @Override
            public void onNext(String s) {
                //收到数据 显示 loadView
                if (errorUtil != null) {
                    errorUtil.showLoading();
                }

                // An empty response string leaves the rows and the adapter untouched.
                if (!TextUtils.isEmpty(s)) {
                    LuckyDrawUsersBean bean = null;
                    try {
                        bean = JsonParser2.getInstance().fromJson(LuckyDrawUsersBean.class, s);
                        if (bean != null && !ListUtil.isEmpty(bean.getResult())) {
                            //set data to adapter
                            configAdapterData(bean.getResult());
                        } else {
                            // A missing or empty result clears stale rows, and the adapter is
                            // still built below with the empty list.
                            if (mLuckyDrawUsersList == null) {
                                mLuckyDrawUsersList = new ArrayList<>();
                            }
                            mLuckyDrawUsersList.clear();
                        }
                        // The first response creates the adapter and a pull-to-refresh listener
                        // that reloads and calls a(0); later ones only notify.
                        if (mLRecyclerViewAdapter == null) {
                            configAdapter();
                            mRecycleView.setOnRefreshListener(() -> {
                                getDataList();
                                mRecycleView.a(0);
                            });
                            mRecycleView.setLoadMoreEnabled(false);
                        } else {
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed; no retry view is shown on this path.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                //失败时 显示失败状态
                if (errorUtil != null && ListUtil.isEmpty(mLuckyDrawUsersList)) {
                    errorUtil.showRetry();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getPrizeList() {
        RankListClient.getInstance().getLiveAnswerRankAwardList(mRoomID, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                if (errorUtil != null && ListUtil.isEmpty(mLuckyDrawPrizeList)) {
                    errorUtil.hideAll();
                }
            }

            @Override
            public void onNext(String s) {
                //收到数据 显示 loadView
                if (errorUtil != null) {
                    errorUtil.showLoading();
                }

                try {
                    RankListPrizeBean bean = JsonParser2.getInstance().fromJson(RankListPrizeBean.class, s);
                    // An empty award result shows retry and keeps the adapter and the existing
                    // rows as they were.
                    if (bean != null && !ListUtil.isEmpty(bean.getResult())) {
                        //set data to adapter
                        configAdapterData(bean.getResult());
                        if (mLRecyclerViewAdapter == null) {
                            configAdapter();
                            mRecycleView.setOnRefreshListener(() -> {
                                getDataList();
                                mRecycleView.a(0);
                            });
                            mRecycleView.setLoadMoreEnabled(false);
                        } else {
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (errorUtil != null) {
                            errorUtil.showRetry();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure on the award path also shows retry.
                    if (errorUtil != null) {
                        errorUtil.showRetry();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                //失败时 显示失败状态
                if (errorUtil != null && ListUtil.isEmpty(mLuckyDrawPrizeList)) {
                    errorUtil.showRetry();
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Raw List because it receives either result type, and the sign picks the target field. For
     * example, a response of five awards replaces earlier rows and leaves exactly five.
     */
    private void configAdapterData(List data) {
        if(TextUtils.isEmpty(mLuckyDrawSign)){
            return;
        }
            switch (mLuckyDrawSign) {
                case "lucky_name_sign":
                    if (mLuckyDrawUsersList == null) {
                        mLuckyDrawUsersList = new ArrayList<>();
                    }
                    mLuckyDrawUsersList.clear();
                    mLuckyDrawUsersList.addAll(data);
                    break;
                case "lucky_prize_sign":
                    if (mLuckyDrawPrizeList == null) {
                        mLuckyDrawPrizeList = new ArrayList<>();
                    }
                    mLuckyDrawPrizeList.clear();
                    mLuckyDrawPrizeList.addAll(data);
                    break;
                default:
                    break;
            }

    }

    /**
     * Lazy creation makes adding work again after dispose has cleared the field.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * Cancels pending requests only; the lists and views keep their state, and a later getDataList
     * subscribes again.
     */
    public void release() {
        dispose();
    }

    protected void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            // Cleared because a disposed CompositeDisposable would dispose any later addition at
            // once; the next addDisposable makes a new one.
            compositeDisposable = null;
        }
    }
}
