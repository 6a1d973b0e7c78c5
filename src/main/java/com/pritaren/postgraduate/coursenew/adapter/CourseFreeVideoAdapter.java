/*
 * Shows free videos as a two-column grid of cards, each with a name, a study-count line and a
 * cover image sized from the screen width. The list is supplied by reference through setVideoList,
 * and clicks go to an OnItemClickListener2. Even and odd positions get mirrored margins so the two
 * columns sit evenly. The Context used for strings and screen width is captured at holder
 * creation.
 */
package com.pritaren.postgraduate.coursenew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.coursenew.entity.FreeVideoBean;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import com.pritaren.postgraduate.home.utils.RoundCornerTransform;
import cdel.com.imcommonuilib.util.ScreenUtils;
import com.pritaren.postgraduate.mall.constants.MallDimens;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 免费课程
 */
public class CourseFreeVideoAdapter extends RecyclerView.Adapter<CourseFreeVideoAdapter.FreeVideoHolder> {
    private List<FreeVideoBean.ResultBean.FreeVideosBean> videoList;
    private OnItemClickListener2 listener;
    private Context context;

    /**
     * Stores the caller's list itself and does not notify, so the caller must trigger a refresh
     * after setting it.
     */
    public void setVideoList(List<FreeVideoBean.ResultBean.FreeVideosBean> list) {
        videoList = list;
    }

    public void clearVideos() {
        if (videoList != null) {
            // Clears the stored list in place, which also empties the list the caller passed to
            // setVideoList, then refreshes the whole view.
            videoList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public FreeVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public FreeVideoHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.course_free_item, parent, false);
        return new FreeVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FreeVideoHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(FreeVideoHolder holder, int position) {
        // Any exception, such as a null list or an out-of-range position, is only printed. The
        // holder then keeps whatever had been bound before the failure.
        try {
            final FreeVideoBean.ResultBean.FreeVideosBean video = videoList.get(position);
            if (video == null) {
                return;
            }
            // An empty name clears the text view.
            if (!TextUtils.isEmpty(video.getVideoFreeName())) {
                holder.nameView.setText(video.getVideoFreeName());
            } else {
                holder.nameView.setText("");
            }
            if (!TextUtils.isEmpty(video.getPageClick())) {
                holder.numView.setVisibility(View.VISIBLE);
                // The study-count text is formatted from the page-click value. When that value is
                // empty, the row is removed with GONE rather than left blank.
                holder.numView.setText(context.getString(R.string.person_has_study, video.getPageClick()));
            } else {
                holder.numView.setVisibility(View.GONE);
            }
            String imageUrl = video.getCwareImg();
            // The cover goes through a RoundCornerTransform built with dp_4, dp_4, 0, 0. A missing
            // URL sets the placeholder directly, so a recycled card never keeps an old cover.
            if (!TextUtils.isEmpty(imageUrl)) {
                // 对加载后的图片进行自定义处理
                ImageLoadHelper.showImageTransformed(holder.courseImage, imageUrl, R.drawable.p_mrt_bg1,
                    new RoundCornerTransform(ResourceUtils.getDimensionPixelSize(R.dimen.dp_4), ResourceUtils.getDimensionPixelSize(R.dimen.dp_4),
                        0, 0));
            } else {
                holder.courseImage.setImageResource(R.drawable.p_mrt_bg1);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("位置", position + "");
                    if (!TextUtils.isEmpty(video.getVideoFreeName())) {
                        map.put("名称", video.getVideoFreeName());
                    }
                    // Without a registered listener a tap has no effect.
                    if (listener != null) {
                        listener.onItemClick(video);
                    }
                }
            });

            int keepInterval = ResourceUtils.getDimensionPixelSize(R.dimen.dp_6);
            //item item_width
            int mParentItemWidth = (1 * ScreenUtils.getScreenWidth(context) / 2 - keepInterval);
            //取 LayoutParams 宽高
            RelativeLayout.LayoutParams mParentItemLP = new RelativeLayout.LayoutParams(mParentItemWidth,
                (int) (mParentItemWidth * (MallDimens.panelHeight / MallDimens.panelRatio)));
            //替换 LayoutParams 宽高
            holder.courseImage.setLayoutParams(mParentItemLP);

            // 设置item
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Even positions form the left column and odd positions the right. With keepInterval
            // of 18, even cards get margins (18, -18, -9, 18) and odd cards get (-9, -18, 18, 18).
            // Odd values of keepInterval lose a pixel to integer division.
            if (position % 2 == 0) {
                // 偶数
                itemLp.setMargins(keepInterval, -keepInterval, -keepInterval / 2, keepInterval);
            } else {
                // 奇数
                itemLp.setMargins(-keepInterval / 2, -keepInterval, keepInterval, keepInterval);
            }
            holder.itemView.setLayoutParams(itemLp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return videoList == null ? 0 : videoList.size();
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public class FreeVideoHolder extends RecyclerView.ViewHolder {
        TextView nameView, numView;
        ImageView courseImage;

        FreeVideoHolder(View itemView) {
            super(itemView);
            courseImage = itemView.findViewById(R.id.iv_course_img);
            nameView = itemView.findViewById(R.id.tv_free_course_name);
            numView = itemView.findViewById(R.id.tv_free_course_num);
        }
    }

    /**
     * Receives the tapped video entry and never the position.
     */
    public interface OnItemClickListener2 {
        void onItemClick(FreeVideoBean.ResultBean.FreeVideosBean video);

    }
}
