/*
 * Request path constants for instant-messaging calls. Each value starts with "+" and is used
 * together with the same-named NetDataSource id when building an ApiRequest.
 */
package com.tencent.qcloud.tim.lib.net.config;

public interface NetConfig {

    /**
     * 获取群列表
     */
    String IM_GET_GROUPLIST = "+/group/getGroupList";

    /**
     * 获取课程详情
     */
    public String IM_GET_CLASS_DETAIL="+/im/detail/getClassDetail";


    /**
     * 获取群公告
     */
    String IM_GET_NOTICE_INFO="+/group/getNotice";

    /**
     * 获取禁用词
     */
    public String IM_GET_TABOO_LIST="+/im/sWord/swList";
}
