/*
 * Binds one category of the market's all-functions section. It sets the category title and, at
 * position 0, fetches function items for the stored tutorship categories and shows them in a
 * four-column grid. Other positions call refreshItems instead. A ContentStateHolder supplies the
 * loading and error views, which are added to the item container at banner height. Its retry
 * listener repeats the same load after checking the network.
 */
package com.pritaren.postgraduate.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.util.ContentStateHolder;
import com.obdera.businesscommon.widget.list.DLGridLayoutManager;
import com.obdera.dlconfig.dlutil.JsonParser;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.home.adapter.MarketAllFunctionsItemAdapter;
import com.pritaren.postgraduate.home.entity.MarketAllFunctionInfo;
import com.pritaren.postgraduate.home.entity.MarketBean;
import com.pritaren.postgraduate.home.entity.TutorshipDbBean;
import com.pritaren.postgraduate.home.client.HomeClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 新首页 全部功能viewholder
 */

public class MarketAllFunctionsHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private ContentStateHolder functionLoadView;
    private FrameLayout itemContainer;
    private TextView titleTv;
    private RecyclerView recyclerView;
    /**
     * Reread from AppState on each load; both of its category ids are required before any request
     * is sent.
     */
    private TutorshipDbBean tutorshipBean;
    private String logTag = "MarketAllFunctionsHolder";

    public MarketAllFunctionsHolder(View view) {
        super(view);
        this.context = view.getContext();
        titleTv = view.findViewById(R.id.market_all_functions_title);
        recyclerView = view.findViewById(R.id.market_all_functions_rv);
        itemContainer = view.findViewById(R.id.home_market_all_functions_item_container);
        functionLoadView = new ContentStateHolder(context);
        // Both state views are given home_banner_container_height, so the section keeps a fixed
        // height while loading or after an error.
        int height = context.getResources().getDimensionPixelSize(R.dimen.home_banner_container_height);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        itemContainer.addView(functionLoadView.getLoadingView().getView(), layoutParams);
        itemContainer.addView(functionLoadView.getErrorView().getView(), layoutParams);
    }

    public void bind(final int position, MarketAllFunctionInfo.MarketCategory allData) {
        // A null category leaves the holder as it was, including any earlier title and retry
        // listener.
        if (allData == null) {
            return;
        }
        titleTv.setText(allData.getName());
        if (position == 0) {
            loadFunctions();
        } else {
            refreshItems();
        }
        // The retry listener is replaced on each bind so that it captures the current position;
        // without a network it only shows a toast.
        functionLoadView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtils.showShort(context, context.getString(R.string.home_no_net_retry_tip));
                    return;
                }
                if (position == 0) {
                    loadFunctions();
                } else {
                    refreshItems();
                }
            }
        });
    }


    /**
     * 加载功能区
     */
    private void loadFunctions() {
        tutorshipBean = AppState.getTutorship();
        // No network, no tutorship, or an empty first or second category id shows the empty state
        // with the no-net message and skips the request.
        if (!NetworkUtil.isNetworkAvailable(context) || (tutorshipBean == null) ||
                TextUtils.isEmpty(tutorshipBean.getFCategoryId()) || TextUtils.isEmpty(tutorshipBean.getSCategoryId())) {
            functionLoadView.showEmpty(context.getString(R.string.home_load_no_net));
            return;
        }
        String fCategoryId = tutorshipBean.getFCategoryId();
        String sCategoryId = tutorshipBean.getSCategoryId();
        // The request passes "1", 4 and false before the two category ids; the response arrives as
        // a raw string in onNext.
        HomeClient.getInstance().getMarketRelations(
                "1",
                4,
                false,
                fCategoryId,
                sCategoryId, new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The state views are hidden as soon as the request subscribes.
                        functionLoadView.hideAll();

                    }

                    @Override
                    public void onNext(String data) {
                        handleResult(data);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(logTag, ">>>>getStudentAttentionPostRawRequest onError e=" + e.getMessage());
                        // The exception message becomes the empty-state text and may be null.
                        functionLoadView.showEmpty(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        functionLoadView.showLoading();

                    }

                    public void handleResult(String result) {
                        Logger.info(logTag, "getCommonFunctionsFromNet result = " + result);
                        if (com.alibaba.a.a.c.d.h.a(result)) {
                            functionLoadView.showRetry();
                            return;
                        }
                        // A parse exception shows the empty state with its message, while a parsed
                        // bean that is null or has no result shows the retry view.
                        try {
                            MarketBean iModelBean = JsonParser.getInstance().fromJson(MarketBean.class, result);
                            if (iModelBean == null || iModelBean.getResult() == null) {
                                functionLoadView.showRetry();
                                return;
                            }
                            // The result is cast to a raw List and read as MarketItemInfo entries;
                            // because the cast is unchecked, an element of another type fails only
                            // where it is used.
                            List<MarketBean.MarketItemInfo> datas = (List) iModelBean.getResult();
                            showItems(datas);
                        } catch (Exception e) {
                            e.printStackTrace();
                            functionLoadView.showEmpty(e.getMessage());
                        }

                    }
                });
    }

    private void showItems(List<MarketBean.MarketItemInfo> list) {
        // Each successful load creates a new adapter and a new four-column grid manager, replacing
        // any earlier ones on the RecyclerView.
        MarketAllFunctionsItemAdapter marketAdater = new MarketAllFunctionsItemAdapter(list);
        recyclerView.setLayoutManager(new DLGridLayoutManager(context, 4));
        recyclerView.setAdapter(marketAdater);

    }

    private void refreshItems() {

    }
}
