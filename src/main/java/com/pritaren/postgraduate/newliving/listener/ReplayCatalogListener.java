package com.pritaren.postgraduate.newliving.listener;

import com.pritaren.postgraduate.course.entity.Video;

/**
 * Taps in the replay catalogue: a video, or its supplementary watch button.
 */
public interface ReplayCatalogListener {
    void onItemClick(int groupPosition, int childPosition);

    void onSupplementWatchClick(int groupPosition, int childPosition, Video video);
}
