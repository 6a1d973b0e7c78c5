/*
 * Lists render options as tappable text rows and marks the tapped one as the only selected entry.
 * The list passed to setRenderInfo is stored as the same reference, so selection flags written by
 * updateRenderView are seen by whoever else holds that list. Each tap first updates the selection
 * and redraws, then reports the tapped position to the listener. setFullScreen switches every row
 * between 100dp and 200dp wide.
 */
package com.obdera.dlliveuikit.pop.render;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dllivesdk.entry.DLRenderInfo;
import com.obdera.dlliveuikit.listener.OnItemClickListener;
import com.obdera.liveplus.uikit.R;

import java.util.List;

public class LiveRenderAdapter extends RecyclerView.Adapter<LiveRenderAdapter.RenderViewHolder> {
    
    private List<DLRenderInfo> renderEntities;
    private OnItemClickListener mOnItemClickListener;
    private boolean isFullScreen;
    
    
    public void setRenderInfo(List<DLRenderInfo> renderEntities) {
        this.renderEntities = renderEntities;
        notifyDataSetChanged();
    }
    
    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        notifyDataSetChanged();
    }
    
    
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    
    /**
     * Sets the flag true only at position and false everywhere else. For three items and position
     * 1, the flags become false, true, false. An out-of-range position leaves all flags as they
     * were, but the list is still redrawn.
     */
    public void updateRenderView(int position) {
        if (ListUtil.isValidIndex(renderEntities, position)) {
            for (int i = 0; i < renderEntities.size(); i++) {
                DLRenderInfo renderEntity = renderEntities.get(i);
                if (renderEntity != null) {
                    renderEntity.setSelected(i == position);
                }
            }
        }
        notifyDataSetChanged();
    }
    
    @Override
    public RenderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_quality, null);
        return new RenderViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(RenderViewHolder holder, int position) {
        if (ListUtil.isValidIndex(renderEntities, position)) {
            DLRenderInfo renderEntity = renderEntities.get(position);
            if (renderEntity != null) {
                holder.mTvRenderName.setText(renderEntity.getRenderName());
                holder.mTvRenderName.setSelected(renderEntity.isSelected());
                // The handler captures the position known at bind time. It relies on every list
                // change being followed by notifyDataSetChanged, as each setter here does, so rows
                // are rebound with current positions.
                holder.mTvRenderName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateRenderView(position);
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(position);
                        }
                    }
                });
            }
            // Runs even when the entry is null, so an empty row still gets the width for the
            // current mode.
            ViewGroup.LayoutParams layoutParams = holder.mTvRenderName.getLayoutParams();
            layoutParams.width = isFullScreen ?
                    DeviceUtil.dp2px(holder.mTvRenderName.getContext(), 200f) :
                    DeviceUtil.dp2px(holder.mTvRenderName.getContext(), 100f);
            holder.mTvRenderName.setLayoutParams(layoutParams);
        }
    }
    
    @Override
    public int getItemCount() {
        return ListUtil.getSize(renderEntities);
    }
    
    
    class RenderViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvRenderName;
        
        public RenderViewHolder(View itemView) {
            super(itemView);
            mTvRenderName = itemView.findViewById(R.id.tv_quality_name);
        }
    }
}
