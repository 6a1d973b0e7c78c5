/*
 * Binds hot-info article rows: a title, a line with tag and relative time, a read count, an
 * optional cover and a voice icon. setData swaps the list and redraws everything. Clicks mark the
 * title as read under a key built from the item's type and id, then hand the item to
 * OnHotInfoClickListener; without a listener nothing is marked.
 */
package com.pritaren.postgraduate.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ListUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.entity.HomeTabOtherBean;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import com.pritaren.postgraduate.home.utils.RelativeTimeUtils;
import com.pritaren.postgraduate.home.utils.TextViewUtils;

import java.text.MessageFormat;
import java.util.List;

public class HomeEduHotInfoListAdapter extends RecyclerView.Adapter {

    private List<HomeTabOtherBean.ResultBean> dataList;
    private OnHotInfoClickListener listener;
    private Context context;

    public interface OnHotInfoClickListener {
        void onClick(HomeTabOtherBean.ResultBean bean);
    }

    public void setOnHotInfoClickListener(OnHotInfoClickListener listener) {
        this.listener = listener;
    }

    public HomeEduHotInfoListAdapter(List<HomeTabOtherBean.ResultBean> dataList) {
        this.dataList = dataList;
    }

    public void setData(List<HomeTabOtherBean.ResultBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((HotInfoHolder) holder, position);
    }

    public HotInfoHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for bindHolder, which needs it to load the read_count string.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edu_hot_info_list, parent, false);
        HotInfoHolder holder = new HotInfoHolder(itemView);
        return holder;

    }

    public void bindHolder(final HotInfoHolder holder, int position) {
        // Invalid positions and null items leave the holder unchanged.
        if (!ListUtil.isValidIndex(dataList, position)) {
            return;
        }
        final HomeTabOtherBean.ResultBean bean = dataList.get(position);
        if (bean == null) {
            return;
        }
        holder.title.setText(bean.getTitle());
        //info组合tagName和更新时间
        if (TextUtils.isEmpty(bean.getTagName()) || TextUtils.isEmpty(bean.getTime())) {
            // Reached when either part is missing. With no time the tag alone shows, possibly
            // empty; with only a time the relative time shows.
            if (TextUtils.isEmpty(bean.getTime())) {
                holder.info.setText(bean.getTagName());
            } else {
                holder.info.setText(RelativeTimeUtils.formatRelativeTime(bean.getTime()));
            }
        } else {
            // When both are present, tag "Exam" and formatted time T render as "Exam▪T".
            holder.info.setText(MessageFormat.format("{0}▪{1}", bean.getTagName(), RelativeTimeUtils.formatRelativeTime(bean.getTime())));
        }
        String s = TextViewUtils.formatCount(bean.getHitCount());
        // read_count is a format string that receives the count text from formatCount.
        holder.readCount.setText(context.getString(R.string.read_count, s));
        if (!TextUtils.isEmpty(bean.imgUrlNew)) {
            holder.image.setVisibility(View.VISIBLE);
            // With a cover the title is fixed at two lines; without one it may shrink to a single
            // line, capped at two.
            holder.title.setLines(2);
            ImageLoadHelper.showImageSized(holder.image, bean.imgUrlNew, R.drawable.img_corner_bg_default, 4);
        } else {

            holder.title.setMinLines(1);
            holder.title.setMaxLines(2);
            holder.image.setVisibility(View.GONE);
        }
        //语音标识
        if (!TextUtils.isEmpty(bean.getVoiceFlag()) && "1".equals(bean.getVoiceFlag())) {
            // Only a voice flag of exactly "1" shows the icon.
            holder.voiceIcon.setVisibility(View.VISIBLE);
        } else {
            holder.voiceIcon.setVisibility(View.GONE);
        }
        //点击改变字体颜色
        String key = bean.getType() + bean.getId();
        // The key joins type and id as text, e.g. "3" and "88" give "388"; the same key marks the
        // title as read on click.
        TextViewUtils.applyTextColor(holder.title, key, R.color.home_222222);
        // The lambda captures this bind's holder, key and bean.
        holder.container.setOnClickListener(view -> onItemClicked(holder, key, bean, view));
    }

    private void onItemClicked(HotInfoHolder holder, String key, HomeTabOtherBean.ResultBean bean, View v) {
        if (listener != null) {
            // Marking happens only when a listener exists, so rows clicked without one keep their
            // color.
            TextViewUtils.markAsRead(holder.title, key);
            listener.onClick(bean);

        }
    }

    @Override
    public int getItemCount() {
        return ListUtil.getSize(dataList);
    }

    static class HotInfoHolder extends RecyclerView.ViewHolder {
        View container;
        TextView title;
        ImageView image;
        TextView info;
        TextView readCount;
        ImageView voiceIcon;

        HotInfoHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.cst_container);
            title = (TextView) itemView.findViewById(R.id.tv_content);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            info = (TextView) itemView.findViewById(R.id.tv_info);
            readCount = (TextView) itemView.findViewById(R.id.tv_read_count);
            voiceIcon = (ImageView) itemView.findViewById(R.id.iv_is_voice);
        }
    }


}
