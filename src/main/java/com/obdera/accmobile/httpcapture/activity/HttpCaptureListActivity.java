/*
 * Lists captured HTTP calls from CaptureStore, filters them by search text and opens a detail page
 * for the tapped row. initData hands the adapter the store's own list and registers a listener
 * that redraws the adapter on the UI thread after each new capture. onDestroy removes that
 * listener. A search swaps the adapter's list for a filtered copy, and an empty search restores
 * the store's list.
 */
package com.obdera.accmobile.httpcapture.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.accmobile.httpcapture.R;
import com.obdera.accmobile.httpcapture.adapter.CaptureInterfaceItemAdapter;
import com.obdera.accmobile.httpcapture.model.CaptureItem;
import com.obdera.accmobile.httpcapture.base.BaseActivity;
import com.obdera.accmobile.httpcapture.utils.CaptureUtils;
import com.obdera.accmobile.httpcapture.utils.ListUtils;
import com.obdera.accmobile.httpcapture.manager.CaptureStore;
import com.obdera.accmobile.httpcapture.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 请求列表
 */

public class HttpCaptureListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private CaptureInterfaceItemAdapter adapter;
    private SearchView searchView;

    /**
     * The same list object the store holds, not a copy, so the adapter sees store changes whenever
     * it is notified.
     */
    private List<CaptureItem> allItems;
    /**
     * Holds the current search result and is replaced on every search.
     */
    private List<CaptureItem> filteredItems;
    private CaptureStore.CaptureListener captureListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_debug_list;
    }

    @Override
    public void initViews() {
        searchView = findViewById(R.id.search_view);
        recyclerView = findViewById(R.id.debugRecyclerView);

        filteredItems = new ArrayList<>();
        adapter = new CaptureInterfaceItemAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initToolbar() {
        // The title shows current network info instead of a fixed string.
        getTitleView().setText(CaptureUtils.getNetInfo(this));
    }

    @Override
    public void initListeners() {
        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setOnItemClickListener(new CaptureInterfaceItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The item comes from the adapter's current list, so the position also matches
                // while a filter is applied.
                CaptureItem captureItem = adapter.getItem(pos);
                Bundle bundle = new Bundle();
                bundle.putString("methodKey", captureItem.getMethod());
                bundle.putString("hostKey", captureItem.getMethod());
                bundle.putString("urlKey", captureItem.getUrl());
                bundle.putString("requestKey", captureItem.getRequest());
                bundle.putString("responseKey", captureItem.getResponse());
                openPage(bundle, HttpCaptureDetailActivity.class);
            }
        });

        searchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearch(String key) {
                // a fresh list, so the shared list of all items is never cleared
                filteredItems = new ArrayList<>();
                // An empty key puts the store's full list back into the adapter.
                if (TextUtils.isEmpty(key)) {
                    filteredItems = allItems;
                } else {
                    if (!ListUtils.isEmpty(allItems)) {
                        for (int i = 0; i < allItems.size(); i++) {
                            CaptureItem model = allItems.get(i);
                            if (model == null) {
                                continue;
                            }
                            // URL matching ignores case: key "Login" matches ".../user/login".
                            if (model.getUrl().toLowerCase().contains(key.toLowerCase())) {
                                filteredItems.add(model);
                            }
                        }
                    }

                    // Method matching runs only when no url matched. For example, key "post" lists
                    // every POST call unless some url already contains "post".
                    if (ListUtils.isEmpty(filteredItems)) {
                        for (int i = 0; i < allItems.size(); i++) {
                            CaptureItem model = allItems.get(i);
                            if (model == null) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(model.getMethod()) && model.getMethod().toLowerCase().contains(key.toLowerCase())) {
                                filteredItems.add(model);
                            }
                        }
                    }
                }
                // While a filter is active, the adapter holds the filtered list, so redraws from
                // the capture listener show only those rows until the search is run again.
                adapter.setItems(filteredItems);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTextChanged(String key) {
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    @Override
    public void initData() {
        // The list is read straight from the store's field and not copied.
        allItems = CaptureStore.getInstance().items;
        adapter.setItems(allItems);
        adapter.notifyDataSetChanged();
        // The listener is kept in a field so onDestroy can unregister the same instance.
        CaptureStore.getInstance().addListener(captureListener = new CaptureStore.CaptureListener() {
            @Override
            public void onCaptured(CaptureItem item) {
                if(adapter == null || item == null){
                    return;
                }
                // The redraw is posted to the UI thread whatever thread delivers the callback,
                // because adapter changes must happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the store is empty, for example after clearing from the home page, the list is
        // redrawn so old rows disappear.
        if (ListUtils.isEmpty(CaptureStore.getInstance().items)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before teardown, so captures made later no longer call into this
        // finished page.
        CaptureStore.getInstance().removeListener(captureListener);
        super.onDestroy();
    }
}
