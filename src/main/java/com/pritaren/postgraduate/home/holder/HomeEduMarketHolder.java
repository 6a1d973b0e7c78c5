/*
 * Shows up to three course-marketing entry buttons in a home-page list row, fetching them from the
 * network or, when offline, from a local JSON cache. The constructor binds the views, reads
 * request parameters from the Bundle, builds the cache key, attaches a loading/message state
 * holder and then calls loadMarketData; refresh repeats that call. Network results and cached text
 * both pass through handleResponse, which parses them into MarketBean, picks the error, hidden or
 * content state, fills the buttons through renderItems and caches only network responses.
 * showLoading, showContent, showError and hideAll all toggle the same container, state holder and
 * button row.
 */
package com.pritaren.postgraduate.home.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.baselib.util.ContentStateHolder;
import com.obdera.baselib.util.ResourceUtils;
import com.obdera.log.Logger;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.db.HomeCacheDao;
import com.pritaren.postgraduate.home.client.HomeClient;
import com.pritaren.postgraduate.home.entity.MarketBean;
import com.pritaren.postgraduate.home.entity.TutorshipDbBean;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import com.pritaren.postgraduate.mall.route.MallRouter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程营销模块
 */

public class HomeEduMarketHolder extends HomeFirstInnerEduViewHolder {
    /**
     * Log tag used by the request callbacks.
     */
    private final String tag = getClass().getSimpleName();
    private TextView shopName;
    private ImageView shopIcon;

    private TextView freeName;
    private ImageView freeIcon;

    private TextView studyName;
    private ImageView studyIcon;

    private LinearLayout studyLayout;
    private LinearLayout freeLayout;
    private LinearLayout shopLayout;

    private Context context;
    /**
     * Copy of the last rendered list, cleared and refilled by renderItems; its size decides how
     * many buttons show, while the click handlers read the list they were given.
     */
    private ArrayList<MarketBean.MarketItemInfo> marketItems = new ArrayList<>();

    //请求课程营销数据的参数
    private String firstCategoryId;
    private String courseEduId;
    /**
     * Together with firstCategoryId, sent with the market request and joined into cacheKey.
     */
    private String secCategoryId;
    private String secCategoryName;
    private TutorshipDbBean tutorshipBean;

    //缓存
    private String cacheKey = "";


    private LinearLayout marketLayout;
    private FrameLayout container;
    /**
     * Owns the loading view and the message/retry container placed inside container; the show and
     * hide helpers below drive it.
     */
    private ContentStateHolder statusView;


    /**
     * With a null Bundle every field stays null, so cacheKey becomes "home_market_null_null".
     */
    private void loadArguments(Bundle arguments) {
        if (arguments != null) {
            firstCategoryId = arguments.getString("firstCategoryID");
            courseEduId = arguments.getString("courseEduID");
            secCategoryId = arguments.getString("secCategoryID");
            secCategoryName = arguments.getString("secCategoryName");
            tutorshipBean = (TutorshipDbBean) arguments.getSerializable("tutorshipBbBean");
        }
    }

    public HomeEduMarketHolder(View itemView, Bundle arguments) {
        super(itemView);
        shopName = itemView.findViewById(R.id.home_market_shop);
        shopIcon = itemView.findViewById(R.id.iv_shop);

        freeName = itemView.findViewById(R.id.home_market_free);
        freeIcon = itemView.findViewById(R.id.iv_free);

        studyName = itemView.findViewById(R.id.home_market_study);
        studyIcon = itemView.findViewById(R.id.iv_study);


        studyLayout = itemView.findViewById(R.id.ll_study);
        freeLayout = itemView.findViewById(R.id.ll_free);
        shopLayout = itemView.findViewById(R.id.ll_shop);

        // Arguments must be read before the key is built; for example, ids 3 and 17 give
        // "home_market_3_17", so each category pair has its own cache entry.
        loadArguments(arguments);
        cacheKey = "home_market_" + firstCategoryId + "_" + secCategoryId;
        // Set before the state holder is created and before the first load, since both use it.
        context = itemView.getContext();


        marketLayout = (LinearLayout) itemView.findViewById(R.id.ll_market);
        container = itemView.findViewById(R.id.home_market_container);
        statusView = new ContentStateHolder(context);
        statusView.createContainer();
        // Both state views take full width and a fixed dp_114 height, so the row keeps its size
        // while loading or showing a message.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(R.dimen.dp_114));
        container.addView(statusView.getLoadingView().getView(), layoutParams);
        container.addView(statusView.getContainerView(), layoutParams);
        // Retry reloads only when online; offline it shows a toast instead of falling back to the
        // cache path.
        statusView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnected(context)) {
                    loadMarketData();
                } else {
                    ToastUtils.showShort(context, ResourceUtils.getString(R.string.home_no_net_retry_tip));
                }
            }
        });

        //加载课程营销数据
        loadMarketData();
    }


    /**
     * Inflates layout_home_market without attaching it to parent, because the RecyclerView adds
     * the row itself.
     */
    public static HomeFirstInnerEduViewHolder create(ViewGroup parent, Bundle arguments) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_market, parent, false);
        HomeEduMarketHolder holder = new HomeEduMarketHolder(itemView, arguments);
        return holder;
    }

    @Override
    public void onSelected(int pos) {

    }

    @Override
    public void refresh() {
        // Re-requests the data on each list refresh, taking the network or the cache path
        // depending on connectivity.
        super.refresh();
        loadMarketData();
    }

    /**
     * 加载课程营销数据
     */
    private void loadMarketData() {

        // Online goes to the server and shows loading on subscribe; offline reads the cached JSON
        // and shows the no-connection message only when nothing is cached.
        if (NetworkUtil.isConnected(context)) {
            // The two category ids select the data; the reply arrives as a raw JSON string in
            // onNext.
            HomeClient.getInstance().getMarketRelations("1", 4, true, firstCategoryId, secCategoryId, new Observer() {
                @Override
                public void onSubscribe(Disposable d) {
                    showLoading();
                }

                @Override
                public void onNext(Object value) {
                    onResult((String) value);
                }

                @Override
                public void onError(Throwable e) {
                    // The exception message goes into the state holder's message view.
                    showError(e.getMessage());
                    Logger.error(tag, ">>>>onError e=" + e.getMessage());
                }

                @Override
                public void onComplete() {
                }

                // Type 0 marks a network result, so handleResponse will write it to the cache.
                public void onResult(String result) {
                    Logger.info(tag, "getMarketData result = " + result);
                    handleResponse(0, result);
                }
            });
        } else {
            String cache = HomeCacheDao.loadJson(cacheKey);
            if (!TextUtils.isEmpty(cache)) {
                // Type 1 marks cached data, so it is rendered but not written back.
                handleResponse(1, cache);
            } else {
                showError(ResourceUtils.getString(R.string.net_no_connect));
            }
        }
    }

    /**
     * 课程营销数据解析
     */
    private void handleResponse(final int type, String result) {
        // Empty text is treated as a server error.
        if (TextUtils.isEmpty(result)) {
            showError(ResourceUtils.getString(R.string.server_error));
            return;
        }
        try {
            MarketBean marketBean = JsonParser2.getInstance().fromJson(MarketBean.class, result);
            // A missing result list shows the no-data message, while an empty list hides the whole
            // block through hideAll.
            if (marketBean == null || marketBean.getResult() == null) {
                showError(ResourceUtils.getString(R.string.no_data_tip));
                return;
            }
            if (ListUtil.isEmpty(marketBean.getResult())) {
                hideAll();
                return;
            }
            // Content is shown before the buttons are filled, and only network JSON is saved after
            // a successful render, so a reply that fails to parse never replaces the cache.
            showContent();
            renderItems(marketBean.getResult());
            //完成渲染后，在进行缓存
            if (type == 0) {
                HomeCacheDao.saveJson(cacheKey, result);
            }
        } catch (Exception e) {
            // Calls the state holder directly instead of showError, so the visibility of container
            // and the button row stays as it was.
            e.printStackTrace();
            statusView.showEmpty(e.getMessage());
        }
    }


    /**
     * 列表没有数据时隐藏控件
     */
    private void hideAll() {
        // Collapses both the state container and the button row so the block takes no space.
        container.setVisibility(View.GONE);
        marketLayout.setVisibility(View.GONE);
        statusView.hideLoading();
        statusView.hideMessage();
    }

    /**
     * 渲染营销入口数据。
     */
    private void renderItems(List<MarketBean.MarketItemInfo> items) {
        // At most the first three items are shown; for example, a four-item list fills shop, free
        // and study and ignores the fourth.
        marketItems.clear();
        if (!ListUtil.isEmpty(items)) {
            marketItems.addAll(items);
        }
        int size = marketItems.size();
        if (size > 0) {
            //渲染第一个按钮
            shopName.setText(items.get(0).getMenuName());
            ImageLoadHelper.showImage(shopIcon, items.get(0).getIconUrl(), R.drawable.p_mrt_bg);
            shopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item when clicked and hands all of its routing fields to
                    // MallRouter; the other two buttons do the same for indexes 1 and 2.
                    MarketBean.MarketItemInfo info = items.get(0);
                    MallRouter.routeByTypeExtended(context, info.getReadType(), info.getTagDes(), info.getUrl(), info.getIconUrl(), info.getProductID(), info.getCourseID(), info.getWxMiniId(), info.getWxMiniPath(), info.getMenuName(), info.getUniAppId(), info.getUniAppKey(), info.getUniAppPath());
                }
            });
            //默认不显示其他两个按钮
            freeLayout.setVisibility(View.GONE);
            // Hiding both first matters on refresh: after an earlier three-item render, a new
            // one-item list would otherwise leave stale buttons visible.
            studyLayout.setVisibility(View.GONE);
            //逐个判断是否显示，对应的按钮
            if (size > 1) {
                //显示第二个按钮并赋值
                freeLayout.setVisibility(View.VISIBLE);
                freeName.setText(items.get(1).getMenuName());
                ImageLoadHelper.showImage(freeIcon, items.get(1).getIconUrl(), R.drawable.p_mrt_bg);
                freeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MarketBean.MarketItemInfo info = items.get(1);
                        MallRouter.routeByTypeExtended(context, info.getReadType(), info.getTagDes(), info.getUrl(), info.getIconUrl(), info.getProductID(), info.getCourseID(), info.getWxMiniId(), info.getWxMiniPath(), info.getMenuName(), info.getUniAppId(), info.getUniAppKey(), info.getUniAppPath());
                    }
                });
            }
            // A size of 2 shows shop and free; only a size of 3 or more also shows study.
            if (size > 2) {
                //显示第三个按钮并赋值
                studyLayout.setVisibility(View.VISIBLE);
                //赋值名称
                studyName.setText(items.get(2).getMenuName());
                //渲染图标
                ImageLoadHelper.showImage(studyIcon, items.get(2).getIconUrl(), R.drawable.p_mrt_bg);
                studyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MarketBean.MarketItemInfo info = items.get(2);
                        MallRouter.routeByTypeExtended(context, info.getReadType(), info.getTagDes(), info.getUrl(), info.getIconUrl(), info.getProductID(), info.getCourseID(), info.getWxMiniId(), info.getWxMiniPath(), info.getMenuName(), info.getUniAppId(), info.getUniAppKey(), info.getUniAppPath());
                    }
                });
            }
        } else {
            showError(context.getString(R.string.net_no_data));
        }
    }


    /**
     * Hides the button row while loading, so old buttons don't appear alongside the loading view.
     */
    private void showLoading() {
        container.setVisibility(View.VISIBLE);
        statusView.showLoading();
        statusView.hideMessage();
        marketLayout.setVisibility(View.GONE);
    }

    private void showContent() {
        container.setVisibility(View.VISIBLE);
        statusView.hideLoading();
        statusView.hideMessage();
        marketLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the container visible for the message and retry, and hides the loading view and the
     * button row.
     */
    private void showError(String message) {
        container.setVisibility(View.VISIBLE);
        statusView.hideLoading();
        statusView.showEmpty(message);
        marketLayout.setVisibility(View.GONE);
    }
}
