/*
 * Shows a list of device entries, one row per DeviceBean, by filling in the hooks of the shared
 * list adapter base: the row layout id, the holder built from an inflated row, and the binding of
 * one bean to that holder.
 */
package com.pritaren.postgraduate.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.adapter.BaseListAdapter;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.personal.bean.DeviceBean;

import java.util.List;

public class HisDeviceAdapter extends BaseListAdapter<DeviceBean, HisDeviceAdapter.HisDeviceHolder> {
    public HisDeviceAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public HisDeviceHolder createHolder(View convertView) {
        return new HisDeviceHolder(convertView);
    }

    /**
     * Puts the device name in the first text view and the login time in the second, both exactly
     * as the bean returns them.
     */
    @Override
    public void bindData(DeviceBean item, HisDeviceHolder holder) {
        holder.nameText.setText(item.getMname());// mname
        holder.infoText.setText(item.getLoginTime());// loginTime
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_device_item;
    }

    public class HisDeviceHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView infoText;

        public HisDeviceHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_sb_name);
            infoText = (TextView) itemView.findViewById(R.id.tv_sb_info);
        }
    }
}
