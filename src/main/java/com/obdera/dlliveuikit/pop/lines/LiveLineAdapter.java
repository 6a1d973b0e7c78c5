/*
 * Shows a list of DLLineInfo lines as tappable text items and marks the tapped one selected while
 * clearing the rest. A tap first rewrites the selected flags on the shared list through
 * updateLinesView, then passes the position to the OnItemClickListener. The full-screen flag set
 * by setFullScreen only changes each item's width at bind time.
 */
package com.obdera.dlliveuikit.pop.lines;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dllivesdk.entry.DLLineInfo;
import com.obdera.dlliveuikit.listener.OnItemClickListener;
import com.obdera.live.uikit.R;

import java.util.List;

public class LiveLineAdapter extends RecyclerView.Adapter<LiveLineAdapter.LineViewHolder> {

    /**
     * Held by reference, so the selected flags written here also change the caller's DLLineInfo
     * objects.
     */
    private List<DLLineInfo> lineEntities;
    private OnItemClickListener mOnItemClickListener;
    private boolean isFullScreen;

    // 设置直播线路数据
    public void setLinesInfo(List<DLLineInfo> info) {
        this.lineEntities = info;
        notifyDataSetChanged();
    }

    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Marks only the entry at position selected and clears the others, so for three lines and
     * position 1 the flags become false, true, false. Null entries are skipped, and an invalid
     * position leaves every flag as it was but still refreshes the list.
     */
    public void updateLinesView(int position) {

        if (ListUtil.isIndexValid(lineEntities, position)) {
            for (int i = 0; i < lineEntities.size(); i++) {

                DLLineInfo info = lineEntities.get(i);
                if (info != null) {
                    info.setSelected(i == position);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public LineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_quality, null);
        return new LineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LineViewHolder holder, int position) {

        if (ListUtil.isIndexValid(lineEntities, position)) {

            DLLineInfo info = lineEntities.get(position);
            // A null entry returns before binding, leaving the holder's text, selection and click
            // listener as they were.
            if (info == null) {
                return;
            }

            // 显示文案
            holder.mTvLineName.setText(info.getLineName());
            // 选中状态
            holder.mTvLineName.setSelected(info.isSelected());
            // Selection is updated before the listener runs, so the listener already sees the new
            // flags.
            holder.mTvLineName.setOnClickListener(v -> {
                updateLinesView(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            });

            ViewGroup.LayoutParams params = holder.mTvLineName.getLayoutParams();
            // Item width is 200dp in full screen and 100dp otherwise, converted to pixels for this
            // screen.
            if (isFullScreen) {
                params.width = DeviceUtil.dip2px(holder.mTvLineName.getContext(), 200);
            } else {
                params.width = DeviceUtil.dip2px(holder.mTvLineName.getContext(), 100);
            }
            holder.mTvLineName.setLayoutParams(params);

        }
    }

    @Override
    public int getItemCount() {
        return ListUtil.getSize(lineEntities);
    }

    class LineViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvLineName;

        public LineViewHolder(View itemView) {
            super(itemView);
            mTvLineName = itemView.findViewById(R.id.tv_quality_name);
        }
    }
}
