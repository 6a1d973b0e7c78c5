package com.pritaren.postgraduate.hlsplayer.adapter;

import com.pritaren.postgraduate.hlsplayer.entity.BaseHandoutBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutChapterBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutSectionBean;

/**
 * 讲义点击事件
 */
public interface HandoutActionListener {

    /**
     * 讲义点击
     */
    void onHandoutSelected(BaseHandoutBean parentData, int parentPosition);

    /**
     * 章节讲义点击
     */
    void onSectionSelected(HandoutChapterBean groupData, HandoutSectionBean childData, int groupPosition, int childPosition);

    /**
     * 讲义播放事件
     */
    void onHandoutPlay(BaseHandoutBean parentData, int parentPosition);

    /**
     * 子讲义播放事件
     */
    void onSectionPlay(HandoutChapterBean groupData, HandoutSectionBean childData, int groupPosition, int childPosition);

    /**
     * 讲义下载
     */
    void onHandoutDownload(BaseHandoutBean parentData, int parentPosition);

    /**
     * 子讲义下载事件
     */
    void onSectionDownload(HandoutChapterBean groupData, HandoutSectionBean childData, int groupPosition, int childPosition);

    /**
     * 讲义删除
     */
    void onHandoutDelete(BaseHandoutBean parentData, int parentPosition);

    /**
     * 讲义打开
     */
    void onHandoutOpen(BaseHandoutBean parentData, int parentPosition);
}
