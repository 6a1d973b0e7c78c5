package com.pritaren.postgraduate.hlsplayer.data.parser;

/**
 * The resource (资源) list of one video: one group per lecture with its data files, in the reply shape of
 * ZiyuanRequest.
 */
public class ZiyuanForVideoRequest extends ZiyuanRequest {
}
