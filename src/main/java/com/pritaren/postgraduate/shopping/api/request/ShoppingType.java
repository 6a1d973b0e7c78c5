package com.pritaren.postgraduate.shopping.api.request;

import com.obdera.framework.config.RequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * Shop requests that save order data. Each constant is one shared instance, so params added through addParam stay until
 * overwritten. PayRequestFactory reads each constant's path from the property of its name.
 */
public enum ShoppingType implements RequestType {
    SAVE_CURSTERMER_PICKUP;

    private String tempUrl = "";
    private Map<String, String> map;

    @Override
    public String getDesc() {
        return name();
    }

    @Override
    public Map<String, String> getMap() {
        return this.map == null ? new HashMap<String, String>() : this.map;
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

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }
}
