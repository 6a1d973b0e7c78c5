/*
 * Builds a home-feed row that holds a horizontal tab strip with a "more" view and a vertical list
 * of hot information items. Each part shows at most four entries. Tabs are read only from the
 * local cache while offline. The list is requested from the network when connected and read from
 * the cache otherwise, and network payloads are cached after parsing. The tabEmpty and listEmpty
 * flags together decide whether the outer container is hidden. List item clicks open one of two
 * detail screens, chosen by item type.
 */
package com.pritaren.postgraduate.home.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.util.ContentStateHolder;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.DensityUtils;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.home.activities.InfoH5DetailNewAcitivty;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.home.adapter.HomeEduHotInfoListAdapter;
import com.pritaren.postgraduate.home.adapter.HomeEduHotInfoTabAdapter;
import com.pritaren.postgraduate.home.db.HomeCacheDao;
import com.pritaren.postgraduate.home.entity.EduHotInfoTab;
import com.pritaren.postgraduate.home.entity.HomeHotInfoBean;
import com.pritaren.postgraduate.home.entity.HomeTabOtherBean;
import com.pritaren.postgraduate.home.client.HomeClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeEduHotInfoHolder  extends HomeFirstInnerEduViewHolder {

    private String firstCategoryId;
    private String secCategoryId;
    private String courseEduId;
    private String secCategoryName;

    private Context context;




    TextView moreView;
    RecyclerView tabRecycler;
    RecyclerView listRecycler;
    FrameLayout tabContainer;
    FrameLayout listContainer;
    FrameLayout container;

    /**
     * Both lists are handed to the adapters in initAdapters; later updates go through setData.
     */
    private List<EduHotInfoTab.EduHotInfoTabItem> tabItems= new ArrayList<>();

    private List<HomeTabOtherBean.ResultBean> listItems=new ArrayList<>();

    private HomeEduHotInfoTabAdapter tabAdapter;
    private HomeEduHotInfoListAdapter listAdapter;
    private ContentStateHolder tabStatusHelper;
    private ContentStateHolder listStatusHelper;
    /**
     * Both flags start false, so the container stays visible until a parse marks a section empty.
     */
    private boolean tabEmpty;
    private boolean listEmpty;

    /**
     * initAdapters must run before the loads because both parse methods call the adapters.
     * readArguments must also run first, since the ids form the cache keys and the request
     * parameters.
     */
    private HomeEduHotInfoHolder(View itemView, Bundle args) {
        super(itemView);
        this.context = itemView.getContext();
        moreView = itemView.findViewById(R.id.tv_more);
        tabRecycler = itemView.findViewById(R.id.rv_hot_tab);
        listRecycler = itemView.findViewById(R.id.rv_hot_list);
        tabContainer = itemView.findViewById(R.id.fl_hot_tab);
        listContainer = itemView.findViewById(R.id.fl_hot_list);
        container = itemView.findViewById(R.id.fl_container);
        initAdapters();
        readArguments(args);
        loadTabs();
        loadList();
    }

    @Override
    public void refresh() {
        loadTabs();
        loadList();
    }

    @Override
    public void onSelected(int sourceType) {

    }

    private void readArguments(Bundle args) {
        if (args != null) {
            firstCategoryId = args.getString("firstCategoryID");
            secCategoryId = args.getString("secCategoryID");
            courseEduId = args.getString("courseEduID");
            secCategoryName = args.getString("secCategoryName");
        }
    }

    /**
     * Each section gets a status holder whose loading and message views are stacked into its
     * FrameLayout: 80dp high for tabs and 360dp for the list.
     */
    private void initAdapters() {
        tabAdapter = new HomeEduHotInfoTabAdapter(tabItems);
        tabRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabRecycler.setAdapter(tabAdapter);

        listAdapter = new HomeEduHotInfoListAdapter(listItems);
        listRecycler.setLayoutManager(new LinearLayoutManager(context));
        listRecycler.setAdapter(listAdapter);



        tabStatusHelper = new ContentStateHolder(context);
        listStatusHelper = new ContentStateHolder(context);

        ViewGroup.LayoutParams tabParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 80));
        tabContainer.addView(tabStatusHelper.getLoadingView().createContainer(), tabParams);
        tabContainer.addView(tabStatusHelper.getMessageView().createContainer(), tabParams);

        ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 360));
        listContainer.addView(listStatusHelper.getLoadingView().createContainer(), listParams);
        listContainer.addView(listStatusHelper.getMessageView().createContainer(), listParams);

        tabStatusHelper.setRetryListener(v -> onTabRetry(v));
        listStatusHelper.setRetryListener(v -> onListRetry(v));



        listAdapter.setOnHotInfoClickListener(bean -> openDetail(bean));
        tabAdapter.setOnTabClickListener(item -> onTabItemClick(item));
    }

    private static void onTabItemClick(EduHotInfoTab.EduHotInfoTabItem item) {

    }

    /**
     * Retry checks connectivity first; offline, it only shows a toast and leaves the current state
     * in place.
     */
    private void onTabRetry(View v) {
        if (NetworkUtil.isConnected(context)) {
            loadTabs();
        } else {
            ToastUtils.showShort(context, ResourceUtils.getString(R.string.net_no_connect));
        }
    }

    private void onListRetry(View v) {
        if (NetworkUtil.isConnected(context)) {
            loadList();
        } else {
            ToastUtils.showShort(context, ResourceUtils.getString(R.string.net_no_connect));
        }
    }

    /**
     * A null bean is ignored. Types "3" and "5" open PubH5DetailAcitivty with just the URL; every
     * other type, null included, opens InfoH5DetailNewAcitivty with the item's fields and
     * secCategoryName. Example: type "1" opens InfoH5DetailNewAcitivty.
     */
    private void openDetail(HomeTabOtherBean.ResultBean curInfoBean) {
        if (curInfoBean != null) {
            if (!"3".equals(curInfoBean.getType()) && !"5".equals(curInfoBean.getType())) {

                InfoH5DetailNewAcitivty.start(context, curInfoBean
                        .getUrl(), curInfoBean
                        .getId(), curInfoBean
                        .getTitle(), curInfoBean
                        .getTime(), curInfoBean
                        .getTagName(), secCategoryName);



            } else {


                PubH5DetailAcitivty.open(context, curInfoBean
                        .getUrl(), "", true);

            }
        }
    }

    /**
     * When connected, nothing runs, so the tabs and tabEmpty keep their current state.
     */
    private void loadTabs() {
        // 标签数据只从本地缓存读取
        if (!NetworkUtil.isConnected(context)) {
            String result = HomeCacheDao.loadJson("home_cache_edu_hot_info_tab" + secCategoryId);
            // Passed as type 1, so cached tabs are never saved again.
            parseTabs(1, result);
        }
    }

    /**
     * @param responseFromType 0 表示网络数据（需要写入缓存），1 表示本地缓存
     */
    private void parseTabs(int responseFromType, String result) {
        // An empty or missing cache hides the tab container and the more view, then sets tabEmpty.
        showTabLoading();
        if (TextUtils.isEmpty(result)) {
            tabContainer.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
            tabEmpty = true;
            updateContainerVisibility();
        } else {
            EduHotInfoTab tab = null;
            try {
                tab = JsonParser2.getInstance().fromJson(EduHotInfoTab.class, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A parse exception leaves tab null, which takes the empty branch just like an empty
            // result list.
            if (tab != null && !ListUtil.isEmpty(tab.getResult())) {
                tabEmpty = false;
                tabContainer.setVisibility(View.VISIBLE);
                moreView.setVisibility(View.VISIBLE);
                List<EduHotInfoTab.EduHotInfoTabItem> tabItems = tab.getResult();
                List<EduHotInfoTab.EduHotInfoTabItem> finalList;
                // Example: 6 tabs give subList(0, 4), the first four; the sublist is a view over
                // the parsed list.
                if (ListUtil.size(tabItems) > 4) {
                    finalList = tabItems.subList(0, 4);
                } else {
                    finalList = tabItems;
                }
                tabAdapter.setData(finalList);

            } else {
                moreView.setVisibility(View.GONE);
                tabContainer.setVisibility(View.GONE);
                tabEmpty = true;
            }
            updateContainerVisibility();
            // For network data, the string is saved whenever it is non-empty, including when it
            // parsed to no tabs.
            if (responseFromType == 0) {
                HomeCacheDao.saveJson("home_cache_edu_hot_info_tab" + secCategoryId, result);
            }
        }
    }

    /**
     * Offline, the cached list is parsed as type 1. Online, onSubscribe shows loading and onNext
     * parses the response as network data.
     */
    private void loadList() {

        if (!NetworkUtil.isConnected(context)) {
            String result = HomeCacheDao.loadJson("home_cache_edu_hot_info_list" + secCategoryId);
            parseList(1, result);

        } else {
            HomeClient.getInstance().getHotColumnNews(firstCategoryId,secCategoryId, new Observer<String>() {

                @Override
                public void onSubscribe(Disposable d) {
                    showListLoading();
                }


                @Override
                public void onNext(String s) {
                    parseList(0, s);
                }

                @Override
                public void onError(Throwable t) {
                    // A null throwable leaves the loading state unchanged.
                    if (t != null) {
                        showListError(t.getMessage());
                    }
                }

                @Override
                public void onComplete() {
                }

            });
        }
    }

    /**
     * @param responseFromType 0 表示网络数据（需要写入缓存），1 表示本地缓存
     */
    private void parseList(int responseFromType, String result) {
        // The content state is set before validation, which clears the loading and message views;
        // listContainer visibility then decides what shows.
        showListContent();
        if (TextUtils.isEmpty(result)) {
            listContainer.setVisibility(View.GONE);
            listEmpty = true;
            updateContainerVisibility();
        } else {
            HomeHotInfoBean bean = null;
            try {
                bean = JsonParser2.getInstance().fromJson(HomeHotInfoBean.class, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Showing the list needs a parsed bean, a result and a non-empty list; anything else
            // hides the list as empty.
            if (bean != null && bean.getResult() != null && !ListUtil.isEmpty(bean.getResult().getList())) {
                List<HomeTabOtherBean.ResultBean> itemList=bean.getResult().getList();
                List<HomeTabOtherBean.ResultBean> finalList;
                // Capped at four items, in the same way as the tabs.
                if (ListUtil.size(itemList) > 4) {
                    finalList = itemList.subList(0, 4);
                } else {
                    finalList = itemList;
                }
                listContainer.setVisibility(View.VISIBLE);
                listAdapter.setData(finalList);
                listEmpty = false;
            } else {

                listContainer.setVisibility(View.GONE);
                listEmpty = true;

            }
            updateContainerVisibility();
            // For network data, any non-empty response is saved, even one that parsed to no items.
            if (responseFromType == 0) {

                HomeCacheDao.saveJson("home_cache_edu_hot_info_list" + secCategoryId, result);

            }
        }
    }

    public static HomeEduHotInfoHolder create(ViewGroup parent, Bundle args) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_edu_hot_info, parent, false);
        return new HomeEduHotInfoHolder(v, args);
    }

    /**
     * The tab recycler stays visible while the status views change.
     */
    private void showTabLoading() {
        tabStatusHelper.showLoading();
        tabStatusHelper.hideMessage();
        tabRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both status views and the list while a request is in flight.
     */
    private void showListLoading() {

        listStatusHelper.hideAll();
        listStatusHelper.hideMessage();
        listRecycler.setVisibility(View.GONE);
    }

    private void showListError(String errorMsg) {
        listStatusHelper.showLoading();
        listStatusHelper.showEmpty(errorMsg);
        listRecycler.setVisibility(View.GONE);
    }

    private void showListContent() {
        listStatusHelper.showLoading();
        listStatusHelper.hideMessage();
        listRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Example: no tabs but list items give true && false, so the container stays visible; only
     * both empty hides it.
     */
    private void updateContainerVisibility() {
        if (tabEmpty && listEmpty) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }
}
