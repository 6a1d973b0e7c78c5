/*
 * Feeds a list-based pop menu. Each row is a single TextView showing the action's name, with its
 * icon on the left.
 */
package com.tencent.qcloud.tim.uikit.component.action;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/** The rows of a pop menu: each action's icon and name. */
public class PopMenuAdapter extends BaseAdapter {
    private List<PopMenuAction> dataSource = new ArrayList<>();

    public void setDataSource(List<PopMenuAction> dataSource) {
        // Keeps the given list itself, not a copy, so later changes to it show on the next
        // refresh. A null list makes getCount throw.
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView when given one. Every property is set again below, so a
        // reused row keeps nothing from its last action.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        PopMenuAction action = dataSource.get(position);
        row.setText(action.getActionName());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(ScreenUtil.getPxByDp(12), ScreenUtil.getPxByDp(10), ScreenUtil.getPxByDp(12), ScreenUtil.getPxByDp(10));
        row.setCompoundDrawablePadding(ScreenUtil.getPxByDp(8));
        // An icon id of 0 sets no drawable.
        row.setCompoundDrawablesWithIntrinsicBounds(action.getIconResId(), 0, 0, 0);
        return row;
    }
}
