package com.obdera.dlbizplayer.video.chapter;

import com.obdera.dlplayer.domain.PlayerItem;

/**
 * One playable entry of a chapter list.
 */
public interface ChapterSection {
    String getSectionTitle();

    PlayerItem getPlayerItem();
}
