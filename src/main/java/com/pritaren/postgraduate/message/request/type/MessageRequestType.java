package com.pritaren.postgraduate.message.request.type;

import com.obdera.framework.config.RequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * The message part's requests (same pattern as jpush MessageApi): each names its settings path key.
 */
public enum MessageRequestType implements RequestType {

    /** Import the user into IM (setting IM_IMPORT_MEMBER): code 0 imported, 1 already there. */
    MESSAGE_IMPORT_MEMBER("导入IM用户", "IM_IMPORT_MEMBER"),

    /** Show or hide the user's info to others (setting MESSAGE_FOLLOW): code 1 done. */
    MESSAGE_FOLLOW("个人信息显示状态", "MESSAGE_FOLLOW");

    private final String desc;
    private final String pathKey;
    private String tempUrl = "";
    private HashMap<String, String> map;

    MessageRequestType(String desc, String pathKey) {
        this.desc = desc;
        this.pathKey = pathKey;
    }

    public String getPathKey() {
        return pathKey;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public Map<String, String> getMap() {
        return map == null ? new HashMap<>() : map;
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
        return tempUrl;
    }
}
