/*
 * Declares, as one nested interface, the callbacks a player implementation calls on the business
 * layer: playback state, progress, item changes, seeks, orientation changes, loaded timed nodes
 * and view visibility, plus a single boolean query, isLocked.
 */
package com.obdera.dlbizplayer.base;

import android.view.View;

import com.obdera.dlpaperlibrary.paper.model.TimedNode;
import com.obdera.dlplayer.domain.PlayerItem;

import java.util.List;

/**
 * 串联播放器与业务层的各种回调
 */
public interface PlayerCallbacks {

    /**
     * The only member of the outer interface, so implementers receive every event through this one
     * type.
     */
    interface PlayerListener {

        //播放准备开始时回调
        void onStart();

        //播放暂停时回调
        void onPause();

        //播放停止时回调
        void onStop();

        //播放播完时回调
        void onCompletion();

        //播放进度回调
        void onProgress(int progress);

        //播放源变更时回调
        void onItemChanged(PlayerItem playerItem);

        //播放源切换时回调
        void onItemSwitched(PlayerItem playerItem, int position);

        //播放源切换成功时回调
        void onItemStarted(PlayerItem playerItem);

        //播放源播放成功时回调
        void onItemPrepared(PlayerItem playerItem);

        //播放源播放结束时回调
        void onItemCompleted(PlayerItem playerItem);

        void onSeek(int lastProgress);

        boolean isLocked();

        //切换横竖屏之后的回调
        void onFullScreenChanged(boolean isLandscape);

        void onPaperListLoaded(List<TimedNode> timedNodes);

        void onViewVisibilityChanged(View view, boolean visibility);
    }


}
