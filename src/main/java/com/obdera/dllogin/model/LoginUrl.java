/*
 * URL keys for the login module. Each enum constant is a single shared object with its own mutable
 * parameter map and temporary URL, and LoginUrlProvider maps YZM_URL to a configured address.
 */
package com.obdera.dllogin.model;

import com.obdera.dlnet.url.factory.base.UrlEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * des:具体地址枚举实现类
 */
public enum LoginUrl implements UrlEnum {

    YZM_URL("获取验证码");


    private HashMap<String, String> map;
    private String desc = "";
    private String tempUrl = "";

    LoginUrl(String desc) {
        this.desc = desc;
    }


    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public Map<String, String> getMap() {
        // Until a param is added, this returns a new empty map that is not stored, so changes made
        // to it then do not persist.
        return map == null ? new HashMap<String, String>() : map;
    }

    @Override
    public void addParam(String name, String value) {
        try {
            if (map == null) {
                map = new HashMap<>();
            }
            map.remove(name);
            map.put(name, value);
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
