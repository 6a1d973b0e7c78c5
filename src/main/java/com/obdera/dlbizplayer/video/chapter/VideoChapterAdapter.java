/*
 * Binds chapter groups to rows, and each row holds a nested list of its sections. expandState maps
 * row positions to open or closed. It is rebuilt with every row closed at construction and on
 * refresh. Tapping a row's title flips its entry, and bindChapterItems sets it open when a section
 * matches the video id of the manager's current PlayerItem. Each bind creates a new
 * VideoChapterItemAdapter for the nested RecyclerView, and it shares the same
 * ChapterClickListener.
 */
package com.obdera.dlbizplayer.video.chapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlbizplayer.video.BaseChapterListAdapter;
import com.obdera.dlbizplayer.video.BaseViewHolder;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.ResourceIds;

import java.util.HashMap;
import java.util.List;

public class VideoChapterAdapter extends BaseChapterListAdapter {

    private ChapterClickListener chapterListener;
    /**
     * Open or closed state per row position; these keys come only from resetExpandState.
     */
    private HashMap<Integer,Boolean> expandState;

    public VideoChapterAdapter(Context context, List list, ChapterClickListener listener) {
        super(context, list);
        this.chapterListener = listener;
        //维护状态
        resetExpandState();

    }

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.dlplayer_video_chapter_title;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final int position) {

        // Entries that are not a ChapterGroup bind nothing.
        if(dataList != null && dataList.size() >= position){
            if(dataList.get(position) instanceof ChapterGroup){

                ChapterGroup chapterGroup = (ChapterGroup)dataList.get(position);

                final String chapterName = chapterGroup.getFirstTitle();
                final List<ChapterSection> itemList = chapterGroup.getItemList();

                holder.getTextView(ResourceIds.IdRes.dlplayer_video_chapter_title).setText(chapterName);

                holder.getTextView(ResourceIds.IdRes.dlplayer_video_chapter_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only positions already in expandState toggle. The map is sized when it
                        // is reset, so rows added later stay fixed until refresh.
                        if(expandState.containsKey(position)){
                            boolean state = !expandState.get(position);
                            expandState.put(position,state);
                            // Applies the change straight to this holder without notifying the
                            // adapter.
                            setExpanded(holder,state);
                        }
                    }
                });
                //绑定内部循环部分数据
                bindChapterItems(holder,itemList,position);

                //设置展开或者关闭
                if(expandState.containsKey(position)){
                    // bindChapterItems has already run and may have set this row open, so the
                    // group with the current item opens on bind.
                    setExpanded(holder,expandState.get(position));
                }

            }
        }
    }

    /**
     * 刷新适配器方法，状态重置，数据刷新
     */
    public void refresh(){
        resetExpandState();
        // Because the state is reset before the notify, every group redraws closed unless it holds
        // the current section.
        this.notifyDataSetChanged();
    }

    /**
     * 重置展开状态
     */
    private void resetExpandState(){
        // Keys run from 0 to size-1, all false; three groups give {0:false, 1:false, 2:false}.
        expandState = new HashMap<Integer,Boolean>();
        // dataList must not be null here, because the constructor calls this method without a
        // check.
        for(int i=0;i<dataList.size();i++){
            expandState.put(i,false);
        }
    }

    /**
     * 绑定内部循环部分数据
     */
    private void bindChapterItems(BaseViewHolder holder, List itemList,int position){
        //节列表
        VideoChapterItemAdapter adapter = new VideoChapterItemAdapter(context, itemList, chapterListener);
        ((RecyclerView) holder.getView(ResourceIds.IdRes.dlplayer_video_chapter_item_recycle)).setLayoutManager(
                new LinearLayoutManager(context));
        ((RecyclerView) holder.getView(ResourceIds.IdRes.dlplayer_video_chapter_item_recycle)).setAdapter(adapter);
        holder.getView(ResourceIds.IdRes.dlplayer_video_chapter_item_recycle).setFocusableInTouchMode(false);

        //确定内部子项是否被选中，如果选中，父级目录也被选中
        if(BizVideoPlayerManager.getInstance().getPlayerController()!= null){
            // The row opens when a section's video id equals the current item's. The first match
            // writes true and returns.
            PlayerItem currentPlayItem = BizVideoPlayerManager.getInstance().getPlayerController().getPlayerItem();
            if(currentPlayItem!=null){
                for(int i=0;i<itemList.size();i++){
                    ChapterSection chapterSection = (ChapterSection) itemList.get(i);
                    PlayerItem playerItem = chapterSection.getPlayerItem();
                    // Any section that has a PlayerItem must also have a non-null video id, or
                    // equals throws.
                    if(playerItem!=null&&playerItem.getVideoId().equals(currentPlayItem.getVideoId())){
                        //末级菜单项被选中，那么末级目录打开，上级目录也打开
                        expandState.put(position,true);
                        return;
                    }
                }
            }
        }

    }

    /**
     * 设置收缩展开
     */
    public void setExpanded(BaseViewHolder holder,boolean isExpand){
        // Changes only the nested list's visibility and the arrow icon; callers keep expandState
        // up to date.
        if(isExpand){
            holder.getView(ResourceIds.IdRes.dlplayer_video_chapter_item_recycle).setVisibility(View.VISIBLE);
            ((ImageView)(holder.getView(ResourceIds.IdRes.dlplayer_video_chapter_expand))).setImageResource(ResourceIds.DrawableRes.dlplayer_video_chapter_up);
        }else{
            holder.getView(ResourceIds.IdRes.dlplayer_video_chapter_item_recycle).setVisibility(View.GONE);
            ((ImageView)(holder.getView(ResourceIds.IdRes.dlplayer_video_chapter_expand))).setImageResource(ResourceIds.DrawableRes.dlplayer_video_chapter_down);
        }
    }

}
