/*
 * Receives a tapped section's PlayerItem, or a back request from a row.
 */
package com.obdera.dlbizplayer.video.chapter;

import com.obdera.dlplayer.domain.PlayerItem;

public interface ChapterClickListener {
    void onItemClick(PlayerItem item);
    void onBackClick();
}
