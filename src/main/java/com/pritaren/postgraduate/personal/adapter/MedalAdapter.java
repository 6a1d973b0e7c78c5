/*
 * Shows medal icons in a RecyclerView, using at most the first six entries of the supplied list.
 * Holders are made in createMedalHolder, which attaches a row click listener only if one is
 * already held at that moment. Binding loads each icon through the image helper, with a default
 * drawable as the fallback. The list is kept by reference, so later changes to it show up only
 * after a notify call on the adapter.
 */
package com.pritaren.postgraduate.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.entity.MedalBean;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;

import java.util.List;

public class MedalAdapter extends RecyclerView.Adapter {
    private List<MedalBean> medals = null;
    private LayoutInflater inflater;

    public MedalAdapter(Context context, List<MedalBean> medals) {
        this.inflater = LayoutInflater.from(context);
        this.medals = medals;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMedalHolder(parent, viewType);
    }

    public MedalViewHolder createMedalHolder(ViewGroup parent, int viewType) {
        final MedalViewHolder holder = new MedalViewHolder
                (inflater.inflate(R.layout.info_medal_rcllist_item,
                                parent, false));
        // 注册监听事件
        if (itemClickListener != null) {
            // The position is read when the click happens rather than when the holder is made, so
            // a recycled holder reports the row it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindMedal((MedalViewHolder) holder, position);
    }


    /**
     * Any exception while reading the medal or starting the image load is swallowed, so the icon
     * keeps whatever it showed before.
     */
    public void bindMedal(MedalViewHolder holder, final int position) {
        try {
            MedalBean medal = medals.get(position);
            ImageLoadHelper.showImage(holder.iconView,
                    medal.getMedalImg(), R.drawable.xunz_icon_moren);
        } catch (Exception e) {
            // 加载失败时忽略
        }
    }

    /**
     * A null list yields zero rows; a list of nine medals yields six rows, and a list of four
     * yields four.
     */
    @Override
    public int getItemCount() {
        if (medals == null) {
            return 0;
        }
        // 最多显示 6 个勋章
        if (medals.size() > 6) {
            return 6;
        }
        return medals.size();
    }

    // 定义接口
    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    // 定义监听器
    private OnItemClickListener2 itemClickListener;

    class MedalViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;

        public MedalViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_medal_icon);
        }
    }
}
