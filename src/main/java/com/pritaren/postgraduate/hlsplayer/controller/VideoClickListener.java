/*
 * Callback that delivers the tapped item, of type S.
 */
package com.pritaren.postgraduate.hlsplayer.controller;

/**
 * 章节点击事件
 *
 */
public interface VideoClickListener<S> {

    void onVideoClick(S video);
}
