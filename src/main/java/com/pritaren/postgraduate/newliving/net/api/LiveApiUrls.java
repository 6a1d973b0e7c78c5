package com.pritaren.postgraduate.newliving.net.api;

import com.obdera.framework.config.RequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * The live requests that go through the RequestBuilder flow; each name is the key of its path in
 * the app's properties.
 */
public enum LiveApiUrls implements RequestType {
    GET_REPLAY_INFO;

    private String tempUrl = "";
    private Map<String, String> map;

    @Override
    public String getDesc() {
        return name();
    }

    @Override
    public Map<String, String> getMap() {
        return map == null ? new HashMap<String, String>() : map;
    }

    @Override
    public void addParam(String name, String value) {
        if (map == null) {
            map = new HashMap<String, String>();
        }
        map.put(name, value);
    }

    @Override
    public String getTempUrl() {
        return tempUrl;
    }
}
