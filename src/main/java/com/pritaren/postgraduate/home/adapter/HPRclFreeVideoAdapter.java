/*
 * Shows free course videos, each with a subtitle, a learner count and a cover sized to fit two
 * items across the screen width at 16:9. Clicks report the row position to VideoClickListener.
 * Failures while filling the text or image are logged and do not stop the cover sizing that
 * follows.
 */
package com.pritaren.postgraduate.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.framework.helper.AppActivity;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.entity.FreeVideo;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import cdel.com.imcommonuilib.util.ScreenUtils;

import java.util.List;

public class HPRclFreeVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FreeVideo> videoList;

    private VideoClickListener listener;

    private Context context;

    public HPRclFreeVideoAdapter() {
    }

    public interface VideoClickListener {
        void onVideoClick(int position);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View freeItemView = LayoutInflater.from(context).inflate(R.layout.course_free_item_free, parent, false);
        FreeVideoSHolder viewHolder = new FreeVideoSHolder(freeItemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        FreeVideoSHolder freeVideoSHolder = (FreeVideoSHolder) holder;
        freeVideoSHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(position);
                }
            }
        });


        FreeVideo freeVideo = videoList.get(position);
        // Any exception while filling the row is logged, and the holder keeps whatever it showed
        // before.
        try {
            ((FreeVideoSHolder) holder).name.setText(freeVideo.getSubtitle());
            ((FreeVideoSHolder) holder).count.setText(freeVideo.getPageview() + "人已学习");

            // An empty image URL shows a fixed default drawable; otherwise p_mrt_bg1 is the
            // placeholder while the image loads.
            String image = freeVideo.getImage();
            if (!TextUtils.isEmpty(image)) {
                ImageLoadHelper.showImage(((FreeVideoSHolder) holder).cover, image, R.drawable.p_mrt_bg1);
            } else {
                ((FreeVideoSHolder) holder).cover.setImageResource(R.drawable.sy_dzs_image_mr);
            }
        } catch (Exception e) {
            LogUtil.error("HPRclFreeVideoAdapter", "免费课程填充失败");
        }

        /*
         * 获取屏幕的宽度，计算图片的高宽，中间空格为10dp，初始化每一个子项的宽度
         */
        int screenW = ScreenUtils.getScreenWidth(context);
        int space = AppActivity.dpToPx(5);
        int maginHori = AppActivity.dpToPx(10);
        // Width leaves out 4 gaps of 5dp and 2 margins of 10dp, then halves. On a 1080px screen
        // where 5dp is 15px and 10dp is 30px, (1080 - 60 - 60) / 2 = 480px wide, and 480 * 9 / 16
        // = 270px tall.
        int itemW = (screenW - space * 4 - maginHori * 2) / 2;

        RelativeLayout.LayoutParams relLp = new RelativeLayout.LayoutParams(itemW, itemW * 9 / 16);
        ((FreeVideoSHolder) holder).cover.setLayoutParams(relLp);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        return videoList == null || videoList.size() == 0 ? 0 : videoList.size();
    }


    public static class FreeVideoSHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView count;
        ImageView cover;

        FreeVideoSHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_free_course_name);
            cover = (ImageView) itemView.findViewById(R.id.iv_course_img);
            count = (TextView) itemView.findViewById(R.id.tv_free_course_num);
        }
    }
}
