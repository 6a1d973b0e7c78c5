/*
 * Binds a list of course tool entries into fixed-width cells, each showing an icon, a name and an
 * optional "new" badge. Each cell is sized as a fraction of the screen width, never narrower than
 * minItemWidth. Taps are forwarded to the hosting CourseNewDetailActivity. The Context captured
 * when a holder is created is reused by every later bind and click.
 */
package com.pritaren.postgraduate.coursenew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.activity.CourseNewDetailActivity;
import com.pritaren.postgraduate.coursenew.entity.CourseToolBean;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import cdel.com.imcommonuilib.util.ScreenUtils;

import java.util.List;

public class CourseDetailToolsAdapter extends RecyclerView.Adapter<CourseDetailToolsAdapter.ViewHolder> {
    private Context context;
    private List<CourseToolBean.CourseToolInfo> toolList;
    public static int SPAN_COUNT = 5;
    /**
     * Computed once when the class loads, as 720 / 5 = 144 px. Assigning SPAN_COUNT later does not
     * update this value.
     */
    public static int minItemWidth = 720 / SPAN_COUNT;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Remembered for bindItem, which needs it for the screen width and to reach the activity
        // on click. RecyclerView always creates a holder before binding it, so the field is set by
        // then.
        context = parent.getContext();
        // Inflating with a null root drops the layout root's own width, so bindItem sets layout
        // params on itemLayout explicitly.
        View itemView = View.inflate(context, R.layout.item_course_detail_tools, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        // Binding is skipped for any position that AppDownloader rejects for toolList, which
        // leaves the recycled views as they were.
        if (!AppDownloader.isIndexValid(toolList, position)) {
            return;
        }
        CourseToolBean.CourseToolInfo tool = toolList.get(position);
        if (tool != null) {
            ImageLoadHelper.showImageCenterCrop(holder.iconView, tool.getToolImage(), R.drawable.ji_common_load);
            holder.nameView.setText(tool.getToolName());
            int allWidth = ScreenUtils.getScreenWidth(context);
            // On a 1080 px screen each cell is 1080 / 5 = 216 px. On a 600 px screen the result of
            // 120 is raised to the 144 px floor.
            int itemWidth = allWidth / SPAN_COUNT;
            if (itemWidth < minItemWidth) {
                itemWidth = minItemWidth;
            }
            ViewGroup.LayoutParams lLParam = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemLayout.setLayoutParams(lLParam);
            // 布局中的数据
            holder.itemView.setTag(position);
            // The tap is delivered only when the context is a CourseNewDetailActivity; under any
            // other host it does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof CourseNewDetailActivity) {
                        ((CourseNewDetailActivity)context).onToolClick(tool);
                    }
                }
            });
            // The badge is reset first because holders are recycled. It appears only for tool
            // types LWXT or GZYJ whose URL is not "0". INVISIBLE keeps its space, so cell layout
            // does not shift.
            holder.newIconView.setVisibility(View.INVISIBLE);
            if ((TextUtils.equals("LWXT", tool.getToolType()) || TextUtils.equals("GZYJ", tool.getToolType())) &&
                    !TextUtils.equals("0", tool.getToolUrl())) {
                holder.newIconView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from AppDownloader.getSize on the same list that bindItem checks.
        return AppDownloader.getSize(toolList);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView, newIconView;
        private TextView nameView;
        private RelativeLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.market_item_icon);
            nameView = itemView.findViewById(R.id.market_item_name);
            itemLayout = itemView.findViewById(R.id.home_market_adapter_item);
            newIconView = itemView.findViewById(R.id.market_item_new_icon);
        }

    }

}
