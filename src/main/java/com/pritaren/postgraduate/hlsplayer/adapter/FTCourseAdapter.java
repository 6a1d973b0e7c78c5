/*
 * RecyclerView adapter for course cards built from a list of Information. Each row shows a name, a
 * state text and a cover image, and passes clicks by position to an
 * HPRclFreeVideoAdapter.VideoClickListener. setItems only swaps the list, so the caller has to
 * notify the adapter afterwards. onCreateViewHolder stores the parent's context, which
 * onBindViewHolder then uses to size the row margins.
 */
package com.pritaren.postgraduate.hlsplayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.course.entity.Information;
import com.pritaren.postgraduate.home.adapter.HPRclFreeVideoAdapter;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;

import java.util.List;

public class FTCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Information> items;
    private HPRclFreeVideoAdapter.VideoClickListener itemClickListener;
    private Context context;

    /**
     * No notify call here; rows change only when the caller notifies.
     */
    public void setItems(List<Information> arrayList) {
        this.items = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept in a field for the margin lookup in onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.course_free_item_new, parent, false);
        return new FTCourseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        FTCourseHolder ftCourseHolder = (FTCourseHolder) holder;
        // A new listener is set on every bind and captures the position at bind time, so a click
        // reports the index the row had when it was last bound.
        ftCourseHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Clicks do nothing until setItemClickListener has been called.
                    itemClickListener.onVideoClick(position);
                }
            }
        });
        Information information = items.get(position);
        // Any exception while filling text or image is logged under the "HPRclFreeVideoAdapter"
        // tag, and the margins below are still applied.
        try {
            ftCourseHolder.nameView.setText(information.getImgName());
            ftCourseHolder.stateView.setText(information.getImgState());
            String url = information.getImgUrl();
            // A non-empty URL is loaded center-cropped through ImageLoadHelper with p_mrt_bg1
            // passed along; an empty or null URL shows sy_dzs_image_mr instead.
            if (!TextUtils.isEmpty(url)) {
                ImageLoadHelper.showImageCenterCrop(ftCourseHolder.courseImageView, url, R.drawable.p_mrt_bg1);
            } else {
                ftCourseHolder.courseImageView.setImageResource(R.drawable.sy_dzs_image_mr);
            }
        } catch (Exception e) {
            Logger.error("HPRclFreeVideoAdapter", "免费课程填充失败");
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dimension = context.getResources().getDimensionPixelSize(R.dimen.padding_size_default);
        // The left margin is half the default padding and the right margin is the full value; for
        // example, 16px gives 8px left and 16px right, with top and bottom at 0.
        params.setMargins(dimension / 2, 0, dimension, 0);
        ftCourseHolder.itemView.setLayoutParams(params);

    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0, so onBindViewHolder is never asked for rows of a null
        // list.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    public void setItemClickListener(HPRclFreeVideoAdapter.VideoClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    public static class FTCourseHolder extends RecyclerView.ViewHolder {

        TextView nameView, stateView;
        ImageView freeImageView, courseImageView;

        /**
         * Looks up the name, state and image views once for each inflated row.
         */
        FTCourseHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_free_course_name);
            freeImageView = itemView.findViewById(R.id.iv_course_free_img);
            courseImageView = itemView.findViewById(R.id.iv_course_img);
            nameView = itemView.findViewById(R.id.tv_free_course_name);
            stateView = itemView.findViewById(R.id.tv_free_course_num);
        }
    }
}
