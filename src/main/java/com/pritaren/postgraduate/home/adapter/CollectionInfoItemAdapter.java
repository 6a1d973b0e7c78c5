/*
 * Shows collected articles as text-only rows with a title, a tag name and a formatted collect
 * time. setData only replaces the list reference, so the caller must trigger a notify afterwards.
 * Row clicks go to the registered ItemClickListener with the row position and the title view.
 */
package com.pritaren.postgraduate.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.entity.CollectionInfoBean;
import com.pritaren.postgraduate.home.utils.ImageSizeUtils;
import com.pritaren.postgraduate.home.utils.SmartDateFormatter;
import com.pritaren.postgraduate.home.utils.TextViewUtils;

import java.util.List;

public class CollectionInfoItemAdapter extends RecyclerView.Adapter {
    private List<CollectionInfoBean.InfoBean> infoList;

    private ItemClickListener listener;

    private Context context;

    public interface ItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public void setOnItemClickListener(ItemClickListener itemListener) {
        listener = itemListener;
    }

    public void setData(List<CollectionInfoBean.InfoBean> infoList) {
        this.infoList = infoList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createInfoHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindInfo((InfoHolder) holder, position);
    }

    public InfoHolder createInfoHolder(@NonNull ViewGroup parent, int viewType) {
        // Must be set before new InfoHolder, because the holder's constructor passes this field to
        // ImageSizeUtils.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.home_child_item_new, parent, false);
        InfoHolder infoViewHolder = new InfoHolder(view);
        return infoViewHolder;
    }


    public void bindInfo(final InfoHolder holder, final int position) {
        CollectionInfoBean.InfoBean info = infoList.get(position);
        //处理布局
        holder.blank.setVisibility(View.GONE);
        // Title color comes from TextViewUtils keyed by the article id, with text_black1_color
        // passed as the base color.
        TextViewUtils.applyTextColor(holder.title, info.getArticleId(), R.color.text_black1_color);
        holder.title.setText(info.getTitle());
        // A tag name that is empty or the literal text "null" shows as blank.
        if (!StringUtils.isEmpty(info.getTagName()) && "null".equals(info.getTagName()) == false) {
            holder.user.setText(info.getTagName());
        } else {
            holder.user.setText("");
        }
        holder.time.setText(SmartDateFormatter.formatSmartDate(info.getCollectTime()));

        holder.pic.setVisibility(View.GONE);
        holder.rootLayout.setVisibility(View.GONE);


        // The position is captured at bind time and passed unchanged to the listener on click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, holder.title);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return AppDownloader.getCount(infoList);
    }

    /**
     * Non-static so its constructor can read the adapter's context field.
     */
    public class InfoHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView user;
        TextView time;
        LinearLayout rootLayout;
        View blank;
        ImageView pic;

        public InfoHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_news_title);
            user = itemView.findViewById(R.id.tv_news_user);
            time = itemView.findViewById(R.id.tv_time);
            rootLayout = itemView.findViewById(R.id.ll_root_layout);
            pic = itemView.findViewById(R.id.iv_pic);
            ImageSizeUtils.setGridImageSize(context, pic);
            blank = itemView.findViewById(R.id.v_blank);
        }
    }


}
