package com.obdera.dlbizplayer.video.chapter;

import java.util.List;

/**
 * One chapter of a chapter list, with its entries.
 */
public interface ChapterGroup<S extends ChapterSection> {
    String getFirstTitle();

    List<S> getItemList();
}
