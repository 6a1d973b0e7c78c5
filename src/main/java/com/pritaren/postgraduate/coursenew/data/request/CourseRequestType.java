package com.pritaren.postgraduate.coursenew.data.request;

import com.obdera.framework.config.RequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * The course requests built by {@link RequestBuilder}. Each constant is one shared instance, so the
 * params added through addParam stay on it until a later call replaces them.
 */
public enum CourseRequestType implements RequestType {
    SAVE_NEXT_BEGIN_TIME("保存播放记录"), CWARE("课件列表");

    private final String desc;
    private Map<String, String> map;

    CourseRequestType(String desc) {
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
