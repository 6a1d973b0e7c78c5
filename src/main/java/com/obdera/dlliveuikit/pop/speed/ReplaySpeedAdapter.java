/*
 * Shows a list of replay speeds as selectable text cells and reports taps by position. The owner
 * hands in the list with setSpeeds, and the adapter works on those same entity objects. A tap
 * first rewrites every entity's selection flag through updateLinesView, then calls the registered
 * OnItemClickListener with the tapped position. setFullScreen changes text size and cell width for
 * every row, so both setters redraw the whole list.
 */
package com.obdera.dlliveuikit.pop.speed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.live.uikit.R;

import java.util.List;

public class ReplaySpeedAdapter extends RecyclerView.Adapter<ReplaySpeedAdapter.SpeedViewHolder> {
    private boolean isFullScreen;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Held by reference, not copied, so selection changes made here are visible to whoever passed
     * the list in.
     */
    private List<ReplaySpeedEntity> speedEntities;

    public ReplaySpeedAdapter() {
    }

    public void setSpeeds(List<ReplaySpeedEntity> replaySpeedEntities) {
        this.speedEntities = replaySpeedEntities;
        notifyDataSetChanged();
    }

    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Makes the given position the only selected entry: with seven entries and position 2, entry 2
     * becomes true and the other six false. An out-of-range position leaves all flags as they
     * were, but the list is still redrawn.
     */
    public void updateLinesView(int position) {
        if (ListUtil.isInRange(speedEntities, position)) {
            for (int i = 0; i < speedEntities.size(); i++) {
                ReplaySpeedEntity linesEntity = speedEntities.get(i);
                if (linesEntity != null) {
                    linesEntity.setSelectState(i == position);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SpeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View adapterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_replay_speed, null);
        return new SpeedViewHolder(adapterView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SpeedViewHolder holder, final int position) {
        if (ListUtil.isInRange(speedEntities, position)) {
            ReplaySpeedEntity linesEntity = speedEntities.get(position);
            if (linesEntity == null) {
                return;
            }
            Context context = holder.mTvSpeedName.getContext();
            // Puts the speed into the replay_speed string pattern; 0.8f is passed as "0.8" and 1f
            // as "1.0".
            holder.mTvSpeedName.setText(String.format(context.getString(R.string.replay_speed), String.valueOf(linesEntity.getSpeed())));
            holder.mTvSpeedName.setSelected(linesEntity.getSelectState());
            holder.mTvSpeedName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is stored before the listener runs, so the listener already sees
                    // the new state.
                    updateLinesView(position);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });

            // Set on every bind because holders are reused across rows and mode changes: 16sp and
            // 100dp in full screen, 14sp and 50dp otherwise.
            holder.mTvSpeedName.setTextSize(isFullScreen ? 16.0F : 14.0F);
            ViewGroup.LayoutParams layoutParams = holder.mTvSpeedName.getLayoutParams();
            layoutParams.width = DeviceUtil.dp2px(context, isFullScreen ? 100.0F : 50.0F);
            holder.mTvSpeedName.setLayoutParams(layoutParams);
        }

    }

    @Override
    public int getItemCount() {
        return ListUtil.getSize(speedEntities);
    }

    class SpeedViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvSpeedName;

        public SpeedViewHolder(View itemView) {
            super(itemView);
            mTvSpeedName = itemView.findViewById(R.id.tv_speed_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
