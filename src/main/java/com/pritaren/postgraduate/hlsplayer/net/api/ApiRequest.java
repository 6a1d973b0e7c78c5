package com.pritaren.postgraduate.hlsplayer.net.api;

import com.obdera.framework.config.RequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's web pages whose address {@link RequestSender} builds. Each constant is one shared
 * instance, so the params added through addParam stay on it until a later call replaces them.
 */
public enum ApiRequest implements RequestType {
    EVALUATE_TEACHER("评价老师");

    private final String desc;
    private Map<String, String> map;

    ApiRequest(String desc) {
        this.desc = desc;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public Map<String, String> getMap() {
        return map == null ? new HashMap<String, String>() : map;
    }

    @Override
    public void addParam(String name, String value) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(name, value);
    }

    @Override
    public String getTempUrl() {
        return "";
    }
}
