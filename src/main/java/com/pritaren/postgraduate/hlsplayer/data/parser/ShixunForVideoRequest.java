package com.pritaren.postgraduate.hlsplayer.data.parser;

/**
 * The practice (实训) points of one video with their times, read from the reply's "shixunList".
 */
public class ShixunForVideoRequest extends GetVideoPointRequest {
    public ShixunForVideoRequest() {
        super("shixunList");
    }
}
