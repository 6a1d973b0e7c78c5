/*
 * Shows a list of flash-sale (mode 1) or rush-buy (mode 2) courses for a room and ticks down each
 * item's countdown. A caller first sets the mode and ids with setParamData or setPopParamData,
 * then calls the matching fetch method; the response string is parsed into beans, copied into
 * mSeckillCourseList, and the indices of items with a live countdown are collected into
 * countDownList. The first non-empty load builds the adapter, and later loads only notify it. A
 * delayed MSG_COUNT_COUNT message starts a VisibleRangeCountdown, whose updateCountdown callback
 * decrements stored counts and refreshes visible rows. PageStateManager views overlay the list for
 * no-network, empty and error states.
 */
package com.obdera.seckillprize.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.callback.BaseCallback;
import com.obdera.baselib.callback.CountdownListener;
import com.obdera.baselib.util.MainThreadUtils;
import com.obdera.baselib.util.PageStateManager;
import com.obdera.baselib.util.VisibleRangeCountdown;
import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.adapter.RushBuyCourseAdapter;
import com.obdera.seckillprize.adapter.SeckillCourseAdapter;
import com.obdera.seckillprize.client.LivingClient;
import com.obdera.seckillprize.entity.GetSecKillProductListsBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名：SeckillView
 * @描述：秒杀 抢购自定义View
 */
public class SeckillView extends RelativeLayout implements BaseCallback, CountdownListener {
    // 秒杀课程列表
    private List<GetSecKillProductListsBean.ResultBean> mSeckillCourseList;
    /**
     * Built once, on the first non-empty load; its being null is how parseSeckillData tells a
     * first load from a reload.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LRecyclerView mRecycleView;
    private Context mContext;
    private CompositeDisposable compositeDisposable;
    /**
     * Owns the loading and message overlays added on top of the list in configErrorUtil.
     */
    private PageStateManager errorUtil;

    /**
     * Ids sent with every list request; never null after either setter, because null becomes an
     * empty string.
     */
    private String mRoomID; // 房间id
    private String mActId; // 包含秒杀期的活动id
    /**
     * Only set by setPopParamData and only sent in mode 2; stays null in mode 1.
     */
    private String mProductIds; // 商品id
    /**
     * Created lazily by startCountDown and discarded on detach, so a tick after reattaching builds
     * a new one.
     */
    private VisibleRangeCountdown mCountDownUtil;
    /**
     * Positions in mSeckillCourseList whose countdown was live at load time; the same instance is
     * handed to each adapter, so it is refilled in place rather than replaced.
     */
    private ArrayList<Integer> countDownList;
    private MessageDispatcher mWeakHandler;
    /**
     * Code of the delayed message that starts the countdown one second after data is shown.
     */
    public static final int MSG_COUNT_COUNT = 10;
    /**
     * 页面来源标志 1：秒杀 2：抢购
     */
    private int mFromSource;

    /**
     * Selects mode 1; must be called before getSeckillProductLists, because a mode other than 1 or
     * 2 makes subscribeObserver report a data error.
     */
    public void setParamData(String roomID, String actID) {
        mRoomID = StringUtils.nullToEmpty(roomID);
        mActId = StringUtils.nullToEmpty(actID);
        mFromSource=1;
    }

    /**
     * Selects mode 2, which also sends the product id string with the request.
     */
    public void setPopParamData(String roomID, String actID, String scID) {
        mRoomID = StringUtils.nullToEmpty(roomID);
        mActId = StringUtils.nullToEmpty(actID);
        mProductIds = StringUtils.nullToEmpty(scID);
        mFromSource=2;
    }


    public SeckillView(Context context) {
        super(context);
        initView(context);
    }

    public SeckillView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SeckillView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A field initializer runs right after super(), before the constructor body calls initView, so
     * this callback exists when the dispatcher is built. Each MSG_COUNT_COUNT starts the countdown
     * only if some item has a live count, then pushes the current visible range.
     */
    private Handler.Callback mCallback = msg -> {
        if (msg.what == MSG_COUNT_COUNT) {
            if (!ListUtil.isEmpty(countDownList)) {
                startCountDown();
            }
            if (mCountDownUtil != null && mRecycleView != null) {
                mCountDownUtil.updateVisibleRange(mRecycleView);
            }
        }
        return false;
    };

    private void initView(Context context) {
        mContext = context;
        // Inflates into this view; the overlays added later in configErrorUtil sit above the list.
        View view = LayoutInflater.from(context).inflate(R.layout.view_seckill, this);
        mRecycleView = view.findViewById(R.id.recycle_view_seckill);
        mRecycleView.setLayoutManager(new DLLinearLayoutManager(mContext));
        mRecycleView.setRefreshProgressStyle(2);
        configErrorUtil(); // 设置异常网络容器
        // countDownList has no initializer, so it is created here before any load can fill it.
        if (countDownList == null) {
            countDownList = new ArrayList<>();
        }
        mWeakHandler = new MessageDispatcher(mCallback);
    }

    /**
     * 配置适配器
     */
    private void configAdapter() {
        // The adapter receives mSeckillCourseList itself, so later in-place refills plus
        // notifyDataSetChanged are enough to update it.
        if (mContext != null && mRecycleView != null) {
            if (1 == mFromSource) {//秒杀适配器
                SeckillCourseAdapter adapter = new SeckillCourseAdapter(mContext, mSeckillCourseList);
                adapter.addCountDownListener(this, countDownList);
                mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
                mRecycleView.setAdapter(mLRecyclerViewAdapter);
            } else if (2 == mFromSource) {//抢购适配器
                RushBuyCourseAdapter rushBuyCourseAdapter = new RushBuyCourseAdapter(mContext, mSeckillCourseList);
                rushBuyCourseAdapter.addCountDownListener(this, countDownList);
                mLRecyclerViewAdapter = new LRecyclerViewAdapter(rushBuyCourseAdapter);
                mRecycleView.setAdapter(mLRecyclerViewAdapter);
            }
            // Each scroll reports the new visible range, so rows scrolled into view refresh
            // without waiting for the next tick.
            mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (mCountDownUtil != null) {
                        mCountDownUtil.updateVisibleRange(recyclerView);
                    }
                }
            });
        }
    }

    /**
     * 设置异常容器
     */
    private void configErrorUtil() {
        try {
            errorUtil = new PageStateManager(mContext);
            errorUtil.createContainer();
            // Both overlays fill the whole view.
            ViewGroup.LayoutParams mainViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (errorUtil.getLoadingView() != null && errorUtil.getLoadingView().getView() != null) {
                this.addView(errorUtil.getLoadingView().getView(), mainViewParams);
            }
            this.addView(errorUtil.getContainerView(), mainViewParams);
            if (mContext != null && errorUtil != null && errorUtil.getMessageView() != null && errorUtil.getMessageView().getTipView() != null
                    && errorUtil.getMessageView().getTipView().getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams mMessageParam = (LinearLayout.LayoutParams) errorUtil.getMessageView().getTipView().getLayoutParams();
                // Top margin 20dp, bottom 10dp, applied only when the tip view is laid out in a
                // LinearLayout.
                mMessageParam.setMargins(0, DeviceUtil.dip2px(mContext, 20f), 0, DeviceUtil.dip2px(mContext, 10f));
                errorUtil.getMessageView().getTipView().setLayoutParams(mMessageParam);
            }

            if (errorUtil.getMessageView() != null && errorUtil.getMessageView().getRetryView() != null) {
                // Retry repeats the fetch for the current mode; with mode 0 it fetches nothing.
                errorUtil.getMessageView().setOnRetryClickListener(v -> {
                    if (1 == mFromSource) {
                        getSeckillProductLists();
                    } else if (2 == mFromSource) {
                        getRushBuyProductLists();
                    }
                    if (mRecycleView != null) {
                        try {
                            // Wrapped in its own try so a failure here does not escape the click
                            // handler.
                            mRecycleView.a(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 展示异常信息
    private void showErrorMsg(int msgId, boolean showRetry) {
        if (errorUtil != null) {
            errorUtil.showLoading();
            errorUtil.showRetry();
            if (mContext != null) {
                errorUtil.showError(mContext.getString(msgId));
            }
            if (errorUtil.getMessageView() != null) {
                errorUtil.getMessageView().setRetryVisible(showRetry);
            }
            if (MainThreadUtils.isMainThread()) {
                if (mRecycleView != null) {
                    mRecycleView.setVisibility(GONE);
                }
            }
        }
    }

    // 展示异常信息
    private void showErrorMsg(String msg, boolean showRetry) {
        if (errorUtil != null) {
            errorUtil.showLoading();
            errorUtil.showRetry();
            if (mContext != null) {
                errorUtil.showError(msg);
            }
            if (errorUtil.getMessageView() != null) {
                errorUtil.getMessageView().setRetryVisible(showRetry);
            }
            if (MainThreadUtils.isMainThread()) {
                if (mRecycleView != null) {
                    mRecycleView.setVisibility(GONE);
                }
            }
        }
    }

    // 获取秒杀场列表信息
    public void getSeckillProductLists() {
        // Offline, no request is made and a retryable no-network message is shown.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showErrorMsg(R.string.no_net, true);
            return;
        }
        io.reactivex.Observable<String> flowable = LivingClient.getInstance().getSecKillProductLists(mRoomID, mActId);
        subscribeObserver(flowable);
    }

    // 获取抢购课程列表信息
    public void getRushBuyProductLists() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showErrorMsg(R.string.no_net, true);
            return;
        }
        io.reactivex.Observable<String> flowable = LivingClient.getInstance().geRushBuyroductLists(mRoomID, mActId, mProductIds);
        subscribeObserver(flowable);
    }

    /**
     * A null observable or an unset mode both end in the retryable data-error message.
     */
    private void subscribeObserver(io.reactivex.Observable<String> flowable) {
        if (null == flowable) {
            showErrorMsg(R.string.data_error_try_again, true);
            return;
        }
        //添加数据类型校验
        if (mFromSource==1||mFromSource==2) {
            handData(flowable);
        } else {
            showErrorMsg(R.string.data_error_try_again, true);
        }
    }


    private void handData(io.reactivex.Observable<String> flowable) {
        flowable.subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                if (errorUtil != null) {
                    errorUtil.hideAll();
                    errorUtil.hideMessage();
                }
                if (MainThreadUtils.isMainThread()) {
                    if (mRecycleView != null) {
                        mRecycleView.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onNext(String response) {
                try {
                    // Parse or list-handling failures land in the catch and show the data-error
                    // message instead of escaping to RxJava.
                    List<GetSecKillProductListsBean.ResultBean> list = getNetData(response);
                    parseSeckillData(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorMsg(R.string.data_error_try_again, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null throwable shows nothing, so the previous state stays on screen.
                if (e != null) {
                    showErrorMsg(e.getMessage(), true);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 解析秒杀课程次序
     */
    public void parseSeckillData(List<GetSecKillProductListsBean.ResultBean> list) {
        // Null, from an empty response or a failed parse, and empty lists both show the empty-data
        // message.
        if (ListUtil.isEmpty(list)) {
            showErrorMsg(R.string.seckill_empty_data, true);
            return;
        }
        if (mSeckillCourseList == null) {
            mSeckillCourseList = new ArrayList<>();
        }
        // Cleared and refilled in place instead of replaced, so an adapter already holding this
        // list sees the new items.
        mSeckillCourseList.clear();
        mSeckillCourseList.addAll(list);
        operationCountDownList();
        if (mLRecyclerViewAdapter == null) {
            configAdapter();
            if (1 == mFromSource) {
                // 秒杀模块关闭下拉刷新
                mRecycleView.setPullRefreshEnabled(false);
            }
            // 加载更多功能关闭
            mRecycleView.setLoadMoreEnabled(false);
            // Pull-to-refresh refetches only in mode 2; mode 1 has it switched off above.
            mRecycleView.setOnRefreshListener(() -> {
                if (2 == mFromSource) {
                    getRushBuyProductLists();
                }
                mRecycleView.a(0);
            });
        } else {
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
        // Hides the overlays again; showLoading is also called by showErrorMsg before the error is
        // shown.
        if (errorUtil != null) {
            errorUtil.showLoading();
        }
        if (MainThreadUtils.isMainThread()) {
            if (mRecycleView != null) {
                mRecycleView.smoothScrollToPosition(0);
                if (mWeakHandler != null) {
                    // The countdown is started through the delayed message, one second after the
                    // list is shown, and only when this runs on the main thread.
                    mWeakHandler.sendDelayed(MSG_COUNT_COUNT, 1000L);
                }
                mRecycleView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 过滤添加倒计时课程
     */
    private void operationCountDownList() {
        // Rebuilt on every load. Example: items with counts "30", "0" and "" give countDownList
        // [0], since only the first passes isUpdateCountDown.
        if (!ListUtil.isEmpty(countDownList)) {
            countDownList.clear();
        }
        if (!ListUtil.isEmpty(mSeckillCourseList)) {
            for (int i = 0; i < mSeckillCourseList.size(); i++) {
                if (isUpdateCountDown(mSeckillCourseList.get(i))) {
                    countDownList.add(i);
                }
            }
        }
    }

    // 获取网络数据
    private List<GetSecKillProductListsBean.ResultBean> getNetData(String response) throws Exception {
        // Returns null for an empty response or a null parse result, which the caller treats as no
        // data.
        if (!TextUtils.isEmpty(response)) {
            GetSecKillProductListsBean bean = JsonParser2.getInstance().parse(GetSecKillProductListsBean.class, response);
            if (bean != null) {
                return bean.getResult();
            }
        }
        return null;
    }

    /**
     * 添加网络请求的订阅
     */
    public void addDisposable(Disposable disposable) {
        // Recreated after dispose(), because a disposed CompositeDisposable disposes anything
        // added to it later.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * 用户销毁相关
     */
    public void release() {
        dispose();
    }

    /**
     * Cancels every running request and drops the container so new requests can still be tracked.
     */
    protected void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the pending start message and frees the countdown helper, so nothing keeps ticking
        // once the view is off screen.
        if (mWeakHandler != null) {
            mWeakHandler.cancel(MSG_COUNT_COUNT);
        }
        if (mCountDownUtil != null) {
            mCountDownUtil.release();
            mCountDownUtil = null;
        }
    }

    /**
     * Only called by the message callback after countDownList was found non-empty, which means the
     * course list has at least one item. When the first or second item matches a fixed product
     * name, its name, countdown and this view's hashCode are logged.
     */
    public void startCountDown() {
        if (mCountDownUtil == null) {
            if ("会计[畅学旗舰班]套餐A2022".equals(mSeckillCourseList.get(0).getProductName())) {
                Log.e("wx", " updateCountdown:" + mSeckillCourseList.get(0).getProductName() + "  " + mSeckillCourseList.get(0).getCountDown() + " startCountDown " + hashCode());
            }
            if (mSeckillCourseList.size() > 1 && "2022注会应试指南+经典题解+必刷550题+模拟试卷-专业阶段六科".equals(mSeckillCourseList.get(1).getProductName())) {
                Log.e("wx", " updateCountdown:" + mSeckillCourseList.get(1).getProductName() + "  " + mSeckillCourseList.get(1).getCountDown() + " startCountDown " + hashCode());
            }
            mCountDownUtil = new VisibleRangeCountdown(this);
        }
        mCountDownUtil.start();
    }

    @Override
    public void updateCountdown(int firstVisibleItem, int lastVisibleItem) {
        // With no live items the helper is stopped and no row is touched.
        if (ListUtil.isEmpty(countDownList)) {
            if (mCountDownUtil != null) {
                mCountDownUtil.stop();
            }
            return;
        }

        if (ListUtil.isEmpty(mSeckillCourseList)) {
            return;
        }
        //更新下一秒的课程时间
        for (Integer position : countDownList) {
            // Guards against indices left over from a longer earlier list.
            if (ListUtil.containsIndex(mSeckillCourseList, position)) {
                GetSecKillProductListsBean.ResultBean seckillItem = mSeckillCourseList.get(position);
                if (isUpdateCountDown(seckillItem)) {
                    long nextValue = Long.valueOf(seckillItem.getCountDown()) - 1;
                    seckillItem.setCountDown(String.valueOf(nextValue));
                }
            }
        }
        //刷新屏幕内相关课程条目
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            // Only visible rows that are tracked are refreshed; the value from the wrapper's a
            // call is the position notified, with the raw index passed as the payload.
            if (!countDownList.contains(i)) {
                continue;
            }
            int position = mLRecyclerViewAdapter.a(false, i);
            mLRecyclerViewAdapter.notifyItemChanged(position, i);
        }
    }

    /**
     * 判断倒计时是否需要更新
     *
     * @param seckillItem 秒杀or抢购Item
     * @return true 更新 false 不更新
     */
    private boolean isUpdateCountDown(GetSecKillProductListsBean.ResultBean seckillItem) {
        // Live means the time is shown (timeVisible 1) and the count is a positive run of digits.
        // "30" passes; "0", "-3" and "" fail, since '-' is not a digit; a digit string too long
        // for a long throws NumberFormatException.
        return seckillItem != null && seckillItem.getTimeVisible() == 1 && !TextUtils.isEmpty(seckillItem.getCountDown())
                && TextUtils.isDigitsOnly(seckillItem.getCountDown()) && Long.valueOf(seckillItem.getCountDown()) > 0;
    }


}
