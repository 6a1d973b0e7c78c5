package com.pritaren.postgraduate.hlsplayer.controller;

import com.pritaren.postgraduate.course.entity.VideoPart;

import java.util.List;

/**
 * 目录加载完成后回调监听
 *
 */
public interface PartsLoadedListener {

    /**
     * 加载后的回调
     */
    void onPartsLoaded(List<VideoPart> parts);
}
