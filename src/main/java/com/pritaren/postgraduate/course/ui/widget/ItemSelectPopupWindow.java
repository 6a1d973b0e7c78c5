/*
 * Shows a full-width drop-down that lists items in a RecyclerView and reports the one the user
 * picks. The constructor inflates the layout, attaches an ItemSelectPopupWindowAdapter and routes
 * its selection callback through this window: the popup is dismissed first, then the listener from
 * setOnItemSelectListener, if any, gets the item and position. setItems sizes the list to its rows
 * up to a cap, while setItemsAndSelected and setFilter pass a preselected item or a key on to the
 * adapter. Touches outside the window and clicks on parentLayout both dismiss it.
 */
package com.pritaren.postgraduate.course.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.DensityUtils;
import com.pritaren.postgraduate.course.adapter.ItemSelectPopupWindowAdapter;

import java.util.List;

public class ItemSelectPopupWindow<T> extends PopupWindow {
    private final int itemHeight;
    private final int maxHeight;
    private LinearLayout parentLayout;
    private RecyclerView listView;
    private ItemSelectPopupWindowAdapter<T> adapter;
    private OnItemSelectListener<T> listener;

    private View spaceView;

    public ItemSelectPopupWindow(Context context) {
        super(context);
        // Row height and maximum list height are converted from dp once here and reused by every
        // setItems call.
        itemHeight = DensityUtils.dp2px(context, 50.0F);
        maxHeight = DensityUtils.dp2px(context, 420.0F);
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.popup_common_item_select, null);
        parentLayout = viewRoot.findViewById(R.id.popup_parent_layout);
        listView = viewRoot.findViewById(R.id.popup_list);
        listView.setLayoutManager(new DLLinearLayoutManager(context));
        adapter = new ItemSelectPopupWindowAdapter<>(context);
        listView.setAdapter(adapter);
        spaceView = parentLayout.findViewById(R.id.space);
        adapter.setOnItemSelectListener(new ItemSelectPopupWindowAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(ItemSelectPopupWindowAdapter.Item item, int position) {
                // Dismissing before the null check closes the popup on every selection, even when
                // no listener is set.
                ItemSelectPopupWindow.this.dismiss();
                if (listener == null) {
                    return;
                }
                listener.onItemSelected(item, position);
            }
        });


        setContentView(viewRoot);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with a non-null background drawable, let a
        // touch outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // A click on parentLayout itself closes the popup, the same as a touch outside.
        parentLayout.setOnClickListener((v)->onOutsideClick(v));
    }

    private void onOutsideClick(View view){
        dismiss();
    }

    public void setOnItemSelectListener(OnItemSelectListener<T> listener) {
        this.listener = listener;
    }

    public void setItems(List<ItemSelectPopupWindowAdapter.Item<T>> items) {
        adapter.setItems(items);
        // 如果内容为空
        if (AppDownloader.isEmpty(items)) {
            return;
        }
        int currentHeight = items.size() * itemHeight;
        /*
         *  判断是否超过最大值
         */
        currentHeight = (currentHeight > maxHeight) ? maxHeight : currentHeight;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = currentHeight;
        listView.setLayoutParams(params);
    }

    public void setItemsAndSelected(List<ItemSelectPopupWindowAdapter.Item<T>> items, ItemSelectPopupWindowAdapter.Item<T> selected) {
        // The new items go to the adapter first and the selection is applied afterwards; a null
        // selection skips that second step and leaves the adapter's selection as it is.
        setItems(items);
        if (selected == null) {
            return;
        }
        adapter.setSelectedItem(selected);

    }

    public void setFilter(String filterKey) {
        // A null or empty key is ignored, so adapter.selectItem is only called with real text.
        if (TextUtils.isEmpty(filterKey)) {
            return;
        }
        adapter.selectItem(filterKey);
    }

    public interface OnItemSelectListener<T> {
        void onItemSelected(ItemSelectPopupWindowAdapter.Item<T> item, int position);
    }
}
