/*
 * Shows devices by name in a RecyclerView, with at most one row marked as selected, and reports
 * taps to a listener. The adapter overrides delegate to public create and bind helpers. The
 * selected index is the shared state, and -1 means none. Tapping the selected row clears it.
 * Tapping another row marks it, redraws the previously marked row, and, when a listener is set,
 * reports the change and records the new index.
 */
package com.obdera.dllogin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dllogin.R;
import com.obdera.dllogin.model.entity.LoginDevices.Device;

import java.util.ArrayList;
import java.util.List;

public class LoginDeviceAdapter extends RecyclerView.Adapter {
    private List<Device> devices = new ArrayList<>();
    /**
     * Starts as the value given to the constructor, which is not checked against the list size. It
     * becomes -1 after the user unselects a row.
     */
    private int selectedPosition;

    private OnDeviceSelectListener listener;

    /**
     * The list is used as given and must not be null, since getItemCount reads its size directly.
     */
    public LoginDeviceAdapter(List<Device> devices, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.devices = devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDeviceHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns DeviceHolder instances.
        bindDeviceHolder((DeviceHolder)holder,position);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }


    public class DeviceHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView selectIcon;
        View dividerLine;

        DeviceHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_device_name);
            selectIcon = itemView.findViewById(R.id.iv_device_select);
            dividerLine = itemView.findViewById(R.id.device_line);
        }
    }

    public DeviceHolder createDeviceHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.login_device_recycle_item, parent, false);

        return new DeviceHolder(view);
    }

    public void bindDeviceHolder(DeviceHolder holder, final int position) {
        // Returns without binding when the list is empty, the position is past its end, or the
        // entry is null. In those cases the recycled row keeps its old contents.
        if (ListUtil.isEmpty(devices) || position >= devices.size()) {
            return;
        }
        final Device device = devices.get(position);
        if (device == null) return;

        String name = device.getMname();
        // The first row hides its divider, so lines appear only between rows.
        if (position == 0) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(name);

        if (position == selectedPosition) {
            holder.selectIcon.setImageResource(R.drawable.list_dx_xz);
        } else {
            holder.selectIcon.setImageResource(R.drawable.list_dx_wxz);
        }

        // The click handler captures the position and device from this bind. The tapped row's icon
        // is changed at once, while the old row is redrawn through notifyItemChanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device == null) return;
                if (holder.selectIcon == null) return;

                // Tapping the marked row unselects it. Example: with row 2 selected, tapping row 2
                // sends (2, -1) to the listener.
                if (position == selectedPosition) {
                    holder.selectIcon.setImageResource(R.drawable.list_dx_wxz);
                    selectedPosition = -1;
                    if (listener != null) listener.onDeviceSelected(position, selectedPosition, device);
                } else {
                    holder.selectIcon.setImageResource(R.drawable.list_dx_xz);
                    // Example: with row 1 selected, tapping row 3 redraws row 1, sends (1, 3), and
                    // then stores 3. If row 1 had been unselected first (-1), no old row is
                    // redrawn.
                    if (selectedPosition != -1) {
                        notifyItemChanged(selectedPosition);
                    }

                    if (listener != null) {
                        listener.onDeviceSelected(selectedPosition, position, device);
                        selectedPosition = position;
                    }
                }
            }
        });
    }

    public void setListener(OnDeviceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * oldPosition is -1 when nothing was selected, and newPosition is -1 when the tap cleared the
     * selection.
     */
    public interface OnDeviceSelectListener {
        void onDeviceSelected(int oldPosition, int newPosition, Device newDevice);
    }
}
