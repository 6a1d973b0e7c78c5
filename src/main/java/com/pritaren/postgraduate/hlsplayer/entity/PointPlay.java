/*
 * Public fields tie a Video to start and end times, with no checks.
 */
package com.pritaren.postgraduate.hlsplayer.entity;

import com.pritaren.postgraduate.course.entity.Video;

public class PointPlay {
    public Video video;
    public int timeStart;
    public int timeEnd;
}
