/*
 * Enumerates the live-course request kinds, each constant carrying a description, a temp URL and a
 * parameter map built up through addParam, in the same shape as HomeRequest.
 */
package com.pritaren.postgraduate.home.net.config;

import com.pritaren.postgraduate.app.webbridge.Placeholder;
import com.obdera.framework.config.RequestType;

import java.util.HashMap;
import java.util.Map;

public enum LiveRequest implements RequestType {
    GET_LIVECLASSLIST("获取直播列表"),
    GET_ZBCOURSEEDUMESSAGE("获取直播课程辅导信息"),
    GET_MYLIVECLASSLIST("获取我的直播列表"),
    GET_PICTURE("获取网校轮循图"),
    GET_ISBUYZBCOURSE("是否购课"), GET_FOLLOWANDCANCELZBCOURSE("关注或取消课程"), GET_LIVEDETAIL("获取直播课程详情页"),
    GET_ISFOLLOW("判断是否关注此直播"),GET_ZB_PLAYFLAG("获取直播状态");

    private String desc = "";
    private String tempUrl = "";
    /**
     * Held on the enum constant itself, so it is shared across all uses of that request kind, and
     * parameters from earlier calls stay until overwritten.
     */
    private Map<String, String> map;

    public Placeholder arg;

    LiveRequest(String desc) {
        this.desc = desc;
    }

    @Override
    public String getDesc() {
        return this.desc;
    }

    @Override
    public Map<String, String> getMap() {
        return this.map == null ? new HashMap<String, String>() : this.map;
    }

    /**
     * Creates the map on first use; a repeated name replaces the earlier value.
     */
    public void addParam(String name, String values) {
        try {
            if (map == null)
                map = new HashMap<String, String>();

            map.remove(name);
            map.put(name, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTempUrl() {
        return tempUrl;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }
}
