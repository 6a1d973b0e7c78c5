/*
 * Request types for the message list, message detail and new message list calls. Each constant
 * carries a description, a temporary URL and a parameter map that MessageUrlBuilder reads when
 * building the request. Enum constants are single instances, so tempUrl and the map are shared by
 * every request that uses the same constant and persist between calls.
 */
package com.pritaren.postgraduate.jpush.net.config;

import com.obdera.framework.config.RequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息相关请求类型
 */
public enum MessageApi implements RequestType {

    /**
     * 消息列表
     */
    MESSAGE_LIST("消息列表"),

    /**
     * 消息详情
     */
    MESSAGE_DETAIL("消息详情"),


    /**
     * 新消息列表
     */
    NEW_MESSAGE_LIST("示例学堂消息详情");

    private String desc = "";
    private String tempUrl = "";
    private HashMap<String, String> map;

    MessageApi(String desc) {
        this.desc = desc;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    @Override
    public Map<String, String> getMap() {
        // Until addParam has run, this returns a fresh empty map that is not stored, so entries
        // put into it are lost.
        if (map == null) {
            return new HashMap<>();
        }
        return this.map;
    }

    /**
     * 设置参数
     */
    @Override
    public void addParam(String name, String value) {
        try {
            if (map == null) {
                map = new HashMap<>();
            }
            // Removing and then putting has the same effect as a plain put: a repeated name keeps
            // only the latest value.
            if (map.containsKey(name)) {
                map.remove(name);
            }
            map.put(name, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getTempUrl() {
        return tempUrl;
    }
}
