/*
 * Shows a list of stream quality options as clickable text items in a RecyclerView, with the
 * selection kept on each DLQualityInfo itself. A click first marks that item as the only selected
 * one and redraws the list, then reports its position to the OnItemClickListener. The full-screen
 * flag switches every item's width between 200dp and 100dp. Whoever owns the list passes the same
 * reference to setQualityInfo, so positions reported back index into that caller's list.
 */
package com.obdera.dlliveuikit.pop.quality;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dllivesdk.entry.DLQualityInfo;
import com.obdera.dlliveuikit.listener.OnItemClickListener;
import com.obdera.live.uikit.R;

import java.util.List;

public class LiveQualityAdapter extends RecyclerView.Adapter<LiveQualityAdapter.QualityViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * The entries are held by reference, so the selection flags written by updateQualityView
     * change the caller's objects too.
     */
    private List<DLQualityInfo> qualityEntities;
    private boolean isFullScreen;

    public void setQualityInfo(List<DLQualityInfo> list) {
        qualityEntities = list;
        notifyDataSetChanged();
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Sets the selection flag on every non-null entry: for position 1 in a three-item list, the
     * flags become false, true, false. An out-of-range position leaves all flags unchanged, but
     * the list is still redrawn.
     */
    public void updateQualityView(int position) {
        if (ListUtil.isValidIndex(qualityEntities, position)) {
            for (int i = 0; i < qualityEntities.size(); i++) {
                DLQualityInfo qualityEntity = qualityEntities.get(i);
                if (qualityEntity != null) {
                    qualityEntity.setSelected(i == position);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public QualityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_quality, null);
        return new QualityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QualityViewHolder qualityViewHolder, final int position) {
        // An out-of-range position or a null entry binds nothing, and the holder keeps its
        // previous content.
        if (!ListUtil.isValidIndex(qualityEntities, position)) {
            return;
        }
        final DLQualityInfo qualityEntity = qualityEntities.get(position);
        if (qualityEntity == null) {
            return;
        }

        qualityViewHolder.mTvQualityName.setText(qualityEntity.getQualityDesc());

        // The selected state comes from the entry's own flag, so it is correct after any
        // updateQualityView call followed by a rebind.
        qualityViewHolder.mTvQualityName.setSelected(qualityEntity.isSelected());

        qualityViewHolder.mTvQualityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is updated before the listener runs, so the highlight has already
                // moved when the caller reacts to the click.
                updateQualityView(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }

            }
        });

        // Width is applied on every bind because setFullScreen rebinds all items when the mode
        // changes.
        ViewGroup.LayoutParams layoutParams = qualityViewHolder.mTvQualityName.getLayoutParams();
        int itemWidth = isFullScreen ? DeviceUtil.dp2px(qualityViewHolder.mTvQualityName.getContext(), 200f) :
                DeviceUtil.dp2px(qualityViewHolder.mTvQualityName.getContext(), 100f);
        layoutParams.width = itemWidth;
        qualityViewHolder.mTvQualityName.setLayoutParams(layoutParams);


    }

    @Override
    public int getItemCount() {
        // The count follows whatever list setQualityInfo last stored.
        return ListUtil.size(qualityEntities);
    }

    class QualityViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvQualityName;

        public QualityViewHolder(View itemView) {
            super(itemView);
            mTvQualityName = (TextView) itemView.findViewById(R.id.tv_quality_name);
        }
    }
}
