package com.pritaren.postgraduate.coursenew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dllogin.helper.ViewUtil;
import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.coursenew.entity.StudyTopItem;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import cdel.com.imcommonuilib.util.ScreenUtils;

import java.util.List;

public class StudyTopAdapterNew extends RecyclerView.Adapter {

    private Context context;
    private List<StudyTopItem> items;//布局
    private StudyTopAdapterNew.StudyTopItemClickListener itemClickListener;
    private int unreadCount;

    public void setItems(List<StudyTopItem> items) {
        this.items = items;
    }

    public void setItemClickListener(StudyTopAdapterNew.StudyTopItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** The item with showId 5 shows this count as its badge. */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopHolder((StudyTopAdapterNew.TopHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopHolder(parent, viewType);
    }

    public StudyTopAdapterNew.TopHolder createTopHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View inflate = ViewUtil.inflateView(parent.getContext(), R.layout.study_top_item_new,
            parent);
        return new StudyTopAdapterNew.TopHolder(inflate);
    }

    public void bindTopHolder(StudyTopAdapterNew.TopHolder holder, int position) {
        //设置图标
        if (!AppDownloader.isIndexValid(items, position)) return;
        final StudyTopItem item = items.get(position);
        if (item == null) return;

        ImageLoadHelper.showImageCenterCrop(holder.iconView, item.iconAddress, R.drawable.ji_common_load);

        //设置条目名字
        holder.nameView.setText(item.showName);

        //设置通知未读数
        if (5 == item.showId) {//判断是否是通知
            showUnreadCount(holder.unreadView);
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
        adjustItemWidth(holder.funcLayout);

        holder.itemView.setOnClickListener(v -> dispatchItemClick(item, v));

    }
    private void dispatchItemClick(StudyTopItem item, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }

    //让每个item都占满屏幕宽度的五分之一屏幕
    private void adjustItemWidth(ConstraintLayout funcLayout) {

        ViewGroup.LayoutParams layoutParams = funcLayout.getLayoutParams();
        Context temp = context;
        if (temp == null) {
            temp = ModelApplication.getAppContext();
        }
        int screenWidth = ScreenUtils.getScreenWidth(temp);

        layoutParams.width = screenWidth / 5;
        funcLayout.setLayoutParams(layoutParams);
    }
    private void showUnreadCount(TextView unreadView) {
        if (unreadCount > 0) {
            unreadView.setVisibility(View.VISIBLE);
            String count = String.valueOf(unreadCount);
            if (unreadCount > 99) {
                count = "99" + "+";
            }
            unreadView.setText(count);
        }else {
            unreadView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return AppDownloader.size(items);
    }

    public static class TopHolder extends RecyclerView.ViewHolder {

        //控件id
        private final ImageView iconView;
        private final ConstraintLayout funcLayout;
        private final TextView nameView;
        private final TextView unreadView;

        public TopHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.study_icon);
            nameView = itemView.findViewById(R.id.study_name);
            unreadView = itemView.findViewById(R.id.tv_unread_msg);
            funcLayout = itemView.findViewById(R.id.ctl_func_item);
        }
    }

    //控件点击监听
    public interface StudyTopItemClickListener {
        void onItemClick(StudyTopItem item);
    }
}
