/*
 * Shows one of two lists inside a RelativeLayout, chosen by the sign string: the user list loaded
 * through LivingClient by activity id, or the prize list loaded by room id. getDataList checks the
 * network and picks the request. Each observer parses the JSON string, copies its result into the
 * matching list field, builds the adapter on the first response and only notifies it after that. A
 * PageStateHolder supplies loading and message views that sit over the list, and its retry button
 * runs getDataList again. Every subscription goes into a CompositeDisposable, which release
 * cancels.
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
import com.obdera.seckillprize.adapter.LuckyDrawPrizeAdapter;
import com.obdera.seckillprize.adapter.LuckyDrawUsersAdapter;
import com.obdera.seckillprize.client.LivingClient;
import com.obdera.seckillprize.entity.LuckyDrawPrizeBean;
import com.obdera.seckillprize.entity.LuckyDrawUsersBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PrizeView extends RelativeLayout {
    private LRecyclerView mRecycleView;
    private Context mContext;
    /**
     * "lucky_name_sign" selects the user list and "lucky_prize_sign" the prize list; any other
     * value, or an empty one, makes getDataList request nothing.
     */
    private String mLuckyDrawSign;


    /**
     * Stays null until the first response reaches configAdapter; the observers check for null to
     * tell the first load from later ones.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LuckyDrawPrizeAdapter mLuckyDrawPrizeAdapter;
    private LuckyDrawUsersAdapter mLuckyDrawUsersAdapter;
    /**
     * Only the list that matches mLuckyDrawSign is ever filled. It is created once and then
     * cleared and refilled, so the adapter always holds the same list object.
     */
    private List<LuckyDrawPrizeBean.ResultBean> mLuckyDrawPrizeList;
    private List<LuckyDrawUsersBean.ResultBean> mLuckyDrawUsersList;
    /**
     * Collects the subscriptions from both requests so they can be cancelled together.
     */
    private CompositeDisposable compositeDisposable;
    private PageStateHolder errorUtil;
    private String mRoomID;
    private String mActId;

    public PrizeView(Context context, String roomId,String actId, String luckyDrawSign) {
        super(context);
        mLuckyDrawSign = luckyDrawSign;
        mContext = context;
        mRoomID = roomId;
        mActId = actId;
        initView();
    }

    /**
     * The state views are added after the inflated list, so they are drawn above it.
     */
    private void initView() {
        mRecycleView = (LRecyclerView) LayoutInflater.from(mContext).inflate(R.layout.view_seckill, this).findViewById(R.id.recycle_view_seckill);
        mRecycleView.setLayoutManager(new DLLinearLayoutManager(mContext));
        mRecycleView.setRefreshProgressStyle(2);
        configErrorUtil();
    }

    /**
     * Called only after the list field has been filled or created, because the inner adapter is
     * built from the current field value.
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
                    mLuckyDrawPrizeAdapter = new LuckyDrawPrizeAdapter(mContext, mLuckyDrawPrizeList);
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mLuckyDrawPrizeAdapter);
                    break;
                default:
                    break;
            }
            mRecycleView.setAdapter(mLRecyclerViewAdapter);

    }

    private void configErrorUtil() {
        errorUtil = new PageStateHolder(mContext);
        // Both state views fill the whole layout.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (errorUtil.getLoadingView() != null && errorUtil.getLoadingView().getView() != null) {
            addView(errorUtil.getLoadingView().getView(), layoutParams);
        }
        if (errorUtil.getMessageView() != null && errorUtil.getMessageView().getView() != null) {
            addView(errorUtil.getMessageView().getView(), layoutParams);
            // Retry goes through getDataList, so the network is checked again before a new request
            // starts.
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
     * Called only for the offline case. The list is hidden only on the main thread; a call from
     * another thread leaves it visible.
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
        // With no connection, no request is made and the no_net message is shown.
        if (!NetworkUtil.isConnected(mContext)) {
            showErrorMsg(R.string.no_net, true);
            return;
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
        LivingClient.getInstance().getLuckyDrawUsers(mActId, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                // The state views are hidden only when no rows are loaded, so a refresh over
                // existing rows does not touch them.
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

                // An empty response string skips the update, and the rows and adapter stay as they
                // were.
                if (!TextUtils.isEmpty(s)) {
                    LuckyDrawUsersBean bean = null;
                    try {
                        bean = JsonParser2.getInstance().fromJson(LuckyDrawUsersBean.class, s);
                        if (bean != null && !ListUtil.isEmpty(bean.getResult())) {
                            //set data to adapter
                            configAdapterData(bean.getResult());
                        } else {
                            // A missing or empty result clears the rows, so stale users are not
                            // kept. The code below still builds the adapter, with an empty list.
                            if (mLuckyDrawUsersList == null) {
                                mLuckyDrawUsersList = new ArrayList<>();
                            }
                            mLuckyDrawUsersList.clear();
                        }
                        // On the first response, creates the adapter and a pull-to-refresh
                        // listener that reloads and calls a(0). Later responses only notify.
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
                        mRecycleView.setVisibility(VISIBLE);
                    } catch (Exception e) {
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
        LivingClient.getInstance().getLuckyDrawPrize(mRoomID, new Observer<String>() {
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
                    LuckyDrawPrizeBean bean = JsonParser2.getInstance().fromJson(LuckyDrawPrizeBean.class, s);
                    // Unlike the user path, an empty prize result shows retry and leaves the
                    // adapter and the existing rows unchanged.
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
                        mRecycleView.setVisibility(VISIBLE);
                    } else {
                        if (errorUtil != null) {
                            errorUtil.showRetry();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Here a parse failure also shows the retry view.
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
     * Takes a raw List because it receives either result type, and mLuckyDrawSign decides which
     * field gets filled. For example, a response with three entries replaces earlier rows and
     * leaves exactly three.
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
     * Creates the container lazily, so adding works again after dispose has set it to null.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * Cancels requests still in flight. The lists and views stay as they are, and a later
     * getDataList starts new subscriptions.
     */
    public void release() {
        dispose();
    }

    protected void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            // Set to null because a disposed CompositeDisposable would dispose anything added to
            // it right away; the next addDisposable builds a fresh one.
            compositeDisposable = null;
        }
    }
}
