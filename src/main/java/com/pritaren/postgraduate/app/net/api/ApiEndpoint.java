/*
 * Lists the backend calls as constants, each with a description, an optional temporary URL and a
 * parameter map filled by addParam. Each constant is a single shared object, so parameters added
 * for one request stay on it. Every later request built for that constant sees them.
 */
package com.pritaren.postgraduate.app.net.api;

import com.obdera.framework.config.RequestType;

import java.util.HashMap;
import java.util.Map;

public enum ApiEndpoint implements RequestType {
    PRIVATE_KEY("获取私钥"),
    USER_LEVEL("用户等级"),
    ACCOUNT_LEVEL("授权设备"),
    HIS_DEVICE("历史设备"),
    RESET_PSW("修改密码"),
    TASK_LEVEL("用户任务"),
    LEARN_REPORT("学习报告H5"),
    GET_ALLOW_DOMAIN("获取允许https的主机"),
    GET_ACTIVITY_DATE("判断活动是否到期"),
    GET_ACTIVITY_TYPE("获取活动类型标识"),
    IS_PATCH("应用是否需要热修复"),
    PATCH_PROGRAM("热修复补丁包信息");

    private Map<String, String> map;
    private String desc = "";
    private String tempUrl = "";

    ApiEndpoint(String desc) {
        this.desc = desc;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public Map<String, String> getMap() {
        // A missing map yields a new empty map that is not kept, so every key reads as null until
        // addParam has run.
        if (map == null) {
            return new HashMap<>();
        }
        return map;
    }

    @Override
    public void addParam(String key, String value) {
        try {
            if (map == null) {
                map = new HashMap<>();
            }
            // Leaves exactly one entry for the key, holding the latest value; any exception while
            // storing is printed and swallowed.
            map.remove(key);
            map.put(key, value);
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
