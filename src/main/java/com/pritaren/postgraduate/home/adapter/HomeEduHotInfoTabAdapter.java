/*
 * Renders tab cards with a name and a description on a background with 4dp rounded corners. The
 * first four positions get a left-to-right two-color gradient from the colors table; later
 * positions get a rounded drawable with no colors set. Clicks hand the bound tab item to
 * OnTabClickListener when one is set.
 */
package com.pritaren.postgraduate.home.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.entity.EduHotInfoTab;

import java.util.List;

public class HomeEduHotInfoTabAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<EduHotInfoTab.EduHotInfoTabItem> tabs;
    /**
     * Public, so callers may also assign it directly instead of through setOnTabClickListener.
     */
    public OnTabClickListener listener;
    /**
     * The row index selects a pair of start and end gradient colors; only 4 pairs exist.
     */
    private int[][] colors = {{R.color.color_ecf0f7, R.color.color_f3f5fc},//tab背景色
            {R.color.color_f6f5ed, R.color.color_fbf6f5},
            {R.color.color_f8f1f3, R.color.color_f8f5f5},
            {R.color.color_f0f8f1, R.color.color_f5f7f5}};
    public interface OnTabClickListener {
        void onTabClick(EduHotInfoTab.EduHotInfoTabItem tab);
    }

    public HomeEduHotInfoTabAdapter(List<EduHotInfoTab.EduHotInfoTabItem> tabs) {
        this.tabs = tabs;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener=listener;
    }

    public void setData(List<EduHotInfoTab.EduHotInfoTabItem> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((TabHolder) holder, position);
    }

    public TabHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for resolving color resources in bindHolder.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edu_hot_info_tab, parent, false);
        TabHolder holder = new TabHolder(itemView);
        return holder;

    }

    public void bindHolder(final TabHolder holder, int position) {
        // Invalid positions and null tabs return before any view is touched, so a recycled holder
        // keeps its old text and background.
        if (!ListUtil.isValidIndex(tabs, position)) {
            return;
        }
        final EduHotInfoTab.EduHotInfoTabItem tab = tabs.get(position);

        if (tab == null) {
            return;
        }


        holder.title.setText(tab.name);
        holder.detail.setText(tab.description);

        // A fresh drawable per bind keeps rows from sharing one background's state.
        GradientDrawable gradientDrawable = new GradientDrawable();
        float corner = ViewUtil.dpToPx(4);
        gradientDrawable.setCornerRadius(corner);

        // e.g. position 2 fades from color_f8f1f3 to color_f8f5f5, while position 4 skips this
        // block.
        if (position < colors.length) {

            // Resource ids are resolved to color values with the stored context.
            int[] colorsArray = new int[]{ContextCompat.getColor(context, colors[position][0]), ContextCompat.getColor(context, colors[position][1])};
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gradientDrawable.setColors(colorsArray);
        }
        holder.container.setBackground(gradientDrawable);
        // The lambda captures this bind's tab rather than the position, so it reports the item
        // that was shown.
        holder.container.setOnClickListener(view -> onTabClicked(tab, view));
    }

    private void onTabClicked(EduHotInfoTab.EduHotInfoTabItem tab, View v) {
        if (listener!=null) {
            listener.onTabClick(tab);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtil.getSize(tabs);
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        TextView title;
        View container;
        TextView detail;

        TabHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            detail = (TextView) itemView.findViewById(R.id.tv_detail);
            container = itemView.findViewById(R.id.cst_container);
        }
    }
}
