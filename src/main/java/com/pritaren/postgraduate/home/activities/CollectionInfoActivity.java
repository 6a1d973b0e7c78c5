/*
 * Shows the user's collected items as a paged list with pull-to-refresh and load-more. Refresh,
 * load-more and the retry button all go through initListeners into loadData, which requests one
 * page using the shared page counter. The refreshing and loadingMore flags record which gesture
 * started the request. The response handler uses them to decide whether to clear items before
 * appending, and rollbackFailedLoad uses them to restore page on failure. An event-bus message
 * carrying an index removes that entry from items; the registration in initParams is undone in
 * onDestroy.
 */
package com.pritaren.postgraduate.home.activities;

import android.view.View;
import android.widget.TextView;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.framework.task.GenericTask;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.db.HomeCacheDao;
import com.pritaren.postgraduate.home.adapter.CollectionInfoItemAdapter;
import com.pritaren.postgraduate.home.client.HomeClient;
import com.pritaren.postgraduate.home.entity.CollectionInfoBean;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CollectionInfoActivity<S> extends BaseModelFragmentActivity {

    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter adapter;
    /**
     * Set by the refresh and load-more listeners and cleared once a response or failure is
     * handled. While both are false, loadData treats the request as a plain load and calls
     * pauseWidgets.
     */
    private boolean refreshing, loadingMore;
    private CollectionInfoItemAdapter itemAdapter;
    private final int pageSize = 20;
    /**
     * 1-based page number sent with the next request. Refresh resets it to startPage, and
     * load-more increments it before the request goes out.
     */
    private int page = 1;
    private final int startPage = 1;
    /**
     * Page in effect when a refresh began, so a failed refresh can put it back. For example, after
     * pages 1 to 3 have loaded, a failed refresh restores 3 instead of leaving 1.
     */
    private int pageBeforeRefresh = startPage;
    /**
     * All rows loaded so far across pages. It is handed to the item adapter, and click and removal
     * positions index into it.
     */
    private List<CollectionInfoBean.InfoBean> items = new ArrayList<>();


    @Override
    protected void preInit() {
        setContentView(R.layout.activity_infor_protogenesis);
    }

    @Override
    protected void initParams() {
        titleWidget.getTitleView().setText(getString(R.string.collection_info));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.a(R.color.text_black3_color, R.color.text_black3_color,
                R.color.text_line_color);
        recyclerView.a(getString(R.string.recycler_view_loading),
                getString(R.string.recycler_view_show), getString(R.string.recycler_view_no_net));
    }

    @Override
    protected void initWidgets() {
        //刷新监听
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Saves the current page before jumping to the first one. items is not cleared
                // here but only once a non-empty response arrives, so the old rows stay on screen
                // until then.
                refreshing = true;
                pageBeforeRefresh = page;
                page = startPage;
                initListeners();
            }
        });
        //加载更多监听
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves ahead before the request is sent; rollbackFailedLoad moves it
                // back if the page fails.
                loadingMore = true;
                page++;
                initListeners();
            }
        });

        //返回事件
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //重新刷新
        headerWidget.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads whatever page the counter currently holds, with both gesture flags
                // normally already cleared.
                headerWidget.hide();
                initListeners();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

        loadData();
    }

    /****
     * 网络请求,获取收藏列表
     ***/
    private void loadData() {
        if (AppCrash.isNetworkAvailable(this)) {
            // Only a plain load or retry pauses the page; during a refresh or load-more the page
            // is left as it is.
            if (!loadingMore && !refreshing) {
                pauseWidgets();
            }
            HomeClient.getInstance().queryCollection(page, "20", new GenericTask() {
                @Override
                public void onNext(Object response) {
                    handleResponse((String) response);
                }

                public void handleResponse(String jsonString) {
                    // Runs before parsing, so it happens even when the body is null or cannot be
                    // parsed.
                    refreshFooter();

                    try {
                        CollectionInfoBean collectionInfoBean = JsonParser2.getInstance().fromJson(CollectionInfoBean.class, jsonString);
                        if (collectionInfoBean == null || collectionInfoBean.getResult() == null) {
                            return;
                        }
                        List<CollectionInfoBean.InfoBean> list = collectionInfoBean.getResult().getList();
                        if (list != null && list.size() > 0) {
                            // A non-empty refresh replaces the list: old rows are dropped only
                            // now, after the first page has arrived.
                            if (refreshing) {
                                refreshing = false;
                                items.clear();
                            }
                            if (loadingMore) {
                                loadingMore = false;

                            }
                            items.addAll(list);
                            recyclerView.a(list.size());
                        } else {
                            refreshing = false;
                            if (loadingMore) {
                                loadingMore = false;
                                recyclerView.setNoMore(true);
                            }
                        }

                        refreshAdapter();

                        // The empty-state text appears only when nothing at all is loaded; retry
                        // is hidden because an empty collection is a valid result.
                        if (items.size() == 0 && headerWidget != null) {
                            //设置空白页提示语
                            headerWidget.setErrorText(getResources().getString(R.string.no_fav_info));
                            headerWidget.setRetryVisible(false);
                            resumeWidgets();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure is treated like a request error: page is restored and
                        // both flags are cleared.
                        rollbackFailedLoad();
                        if (items.size() == 0 && headerWidget != null) {
                            headerWidget.setErrorText(getResources().getString(R.string.no_fav_info));
                            headerWidget.setRetryVisible(false);
                            resumeWidgets();
                        }
                    }
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    addDisposable(disposable);
                }

                @Override
                public void onError(Throwable e) {
                    refreshFooter();
                    // Rolls back page before the empty check, so a later retry asks for the same
                    // page as before the failed gesture.
                    rollbackFailedLoad();
                    if (items.size() == 0 && headerWidget != null) {
                        //设置空白页提示语
                        headerWidget.setErrorText(getResources().getString(R.string.no_fav_info));
                        headerWidget.setRetryVisible(false);
                        resumeWidgets();
                    }
                }


            });
        } else {
            // With no network no request is made. The no-net text replaces the list only when
            // nothing has loaded, and the retry button's visibility is left unchanged.
            if (items.size() == 0 && headerWidget != null) {
                //设置无网络提示语
                headerWidget.setErrorText(getResources().getString(R.string.no_net));
                resumeWidgets();
            }
            recyclerView.a(0);
        }
    }

    /**
     * Undoes the page change of the gesture that started the failed request. Load-more steps back
     * one page (for example 4 back to 3), refresh restores pageBeforeRefresh, and a plain load
     * leaves page alone. Both flags are then cleared.
     */
    private void rollbackFailedLoad() {
        if (loadingMore) {
            page--;
        } else if (refreshing) {
            page = pageBeforeRefresh;
        }
        refreshing = false;
        loadingMore = false;
    }

    /**
     * Builds the adapter chain and click listener only on the first call; later calls just hand
     * items over again and notify. Because of this the LRecyclerViewAdapter wrapper is set on the
     * view once.
     */
    private void refreshAdapter() {
        //绑定Adapter
        if (itemAdapter == null) {
            itemAdapter = new CollectionInfoItemAdapter();
            //相应item点击
            itemAdapter.setOnItemClickListener(new CollectionInfoItemAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position, TextView titleTV) {
                    //检查数据列表的合法
                    if (!AppDownloader.isIndexValid(items, position)) {
                        return;
                    }

                    CollectionInfoBean.InfoBean bean = items.get(position);
                    if (bean != null) {
                        //打开文章详情
                        openDetail(bean, titleTV, position);
                    }
                }
            });
            itemAdapter.setData(items);
            adapter = new LRecyclerViewAdapter(itemAdapter);
            recyclerView.setAdapter(adapter);
        } else {
            //保持适配器引用的对象始终是最新的对象
            itemAdapter.setData(items);
            itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Greys the clicked title and records the article id through HomeCacheDao.markNewsRead. It
     * then opens the detail page with the item's fields and its list position.
     */
    private void openDetail(CollectionInfoBean.InfoBean bean, TextView titleTV, int position) {
        if (bean != null) {
            //标记为已读
            titleTV.setTextColor(getResources().getColor(R.color.text_black3_color));
            HomeCacheDao.markNewsRead(bean.getArticleId());
            InfoH5DetailNewAcitivty.start(context, bean.getPath(), bean.getArticleId(), bean.getTitle(),bean.getCollectTime(), bean.getTagName(), position);
        }

    }

    /**
     * 收到收藏状态更新消息后移除对应条目
     */
    @Subscriber(tag = "update_info_collection")
    public void updateLawCollection(int data) {
        // The index must be non-negative and inside items before the row is removed and the list
        // is redrawn.
        if (data >= 0 && AppDownloader.isIndexValid(items, data)) {
            items.remove(data);
            itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus, matching the registration in initParams, so removal
        // messages stop reaching a finished activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
