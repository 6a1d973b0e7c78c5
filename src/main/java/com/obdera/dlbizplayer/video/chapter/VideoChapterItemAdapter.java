/*
 * Binds chapter sections to the rows of a nested list. Each row shows its title, drawn in the main
 * colour when its PlayerItem has the same video id as the manager's current item and in white
 * otherwise. A tap on the title sends the section's PlayerItem through onItemClick, and a tap
 * elsewhere on the row calls onBackClick.
 */
package com.obdera.dlbizplayer.video.chapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obdera.dlbizplayer.video.BaseChapterListAdapter;
import com.obdera.dlbizplayer.video.BaseViewHolder;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.ResourceIds;

import java.util.List;

public class VideoChapterItemAdapter extends BaseChapterListAdapter {

    private ChapterClickListener chapterListener;

    public VideoChapterItemAdapter(Context context, List list, ChapterClickListener listener) {
        super(context, list);
        this.chapterListener = listener;
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.dlplayer_video_chapter_item;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {

        if (dataList != null && dataList.size() >= position) {
            if (dataList.get(position) instanceof ChapterSection) {
                // The top line is shown only on the last row; with four sections that is position
                // 3.
                if(position == dataList.size() - 1){
                    holder.getView(ResourceIds.IdRes.dlplayer_video_chapter_top_line).setVisibility(View.VISIBLE);
                }else{
                    holder.getView(ResourceIds.IdRes.dlplayer_video_chapter_top_line).setVisibility(View.GONE);
                }

                final ChapterSection chapterSection = (ChapterSection) dataList.get(position);

                //标题
                holder.getTextView(ResourceIds.IdRes.dlplayer_video_chapter_content).setText(
                        chapterSection.getSectionTitle());

                //比对是否为当前播放项
                final PlayerItem playerItem = chapterSection.getPlayerItem();
                // With no controller or no context, the text colour is left unchanged.
                if (BizVideoPlayerManager.getInstance().getPlayerController() != null && context != null) {
                    PlayerItem currentItem = BizVideoPlayerManager.getInstance().getPlayerController()
                            .getPlayerItem();
                    // The section's PlayerItem must have a non-null video id when the current item
                    // is set, or equals throws.
                    if (currentItem != null
                            && playerItem != null
                            && playerItem.getVideoId().equals(
                            currentItem.getVideoId())) {
                        holder.getTextView(ResourceIds.IdRes.dlplayer_video_chapter_content)
                                .setTextColor(ContextCompat.getColor(context,
                                        ResourceIds.ColorRes.dlplayer_main_color));
                    } else {
                        holder.getTextView(ResourceIds.IdRes.dlplayer_video_chapter_content)
                                .setTextColor(
                                        ContextCompat.getColor(context,
                                                ResourceIds.ColorRes.dlplayer_color_white));
                    }
                }

                holder.getTextView(ResourceIds.IdRes.dlplayer_video_chapter_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chapterListener != null) {
                            // playerItem is passed on even when it is null.
                            chapterListener.onItemClick(playerItem);
                        }
                    }
                });

                // The title has its own listener and takes its own taps, so this one runs for taps
                // on the rest of the row.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chapterListener != null) {
                            chapterListener.onBackClick();
                        }
                    }
                });

            }
        }

    }

}
