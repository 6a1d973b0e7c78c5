/*
 * Integer ids naming instant-messaging requests. Their names match NetConfig's path constants, and
 * NetClient passes both into an ApiRequest.
 */
package com.tencent.qcloud.tim.lib.net.config;

public interface NetDataSource {
    /**
     * 获取群列表
     */
    public int IM_GET_GROUPLIST = 1;

    /**
     * 获取群公告
     */
    public int IM_GET_NOTICE_INFO = 2;

    /**
     * 获取课程详情
     */
    public int IM_GET_CLASS_DETAIL = 3;

    /**
     * 获取禁用词
     */
    public int IM_GET_TABOO_LIST = 4;

}
