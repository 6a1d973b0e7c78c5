package com.pritaren.postgraduate.newliving.listener;

import com.pritaren.postgraduate.course.entity.Video;

/**
 * Taps in the replay catalogue: a video, or its supplementary watch button. The catalogue calls
 * onItemClick/onSupplementWatchClick; the chapter screen implements them as onChildClick/onVideoSelected.
 */
public abstract class ReplayCatalogListener {
    public void onItemClick(int groupPosition, int childPosition) {
        onChildClick(groupPosition, childPosition);
    }

    public void onSupplementWatchClick(int groupPosition, int childPosition, Video video) {
        onVideoSelected(groupPosition, childPosition, video);
    }

    public void onChildClick(int groupPosition, int childPosition) {
    }

    public void onVideoSelected(int groupPosition, int childPosition, Video video) {
    }
}
