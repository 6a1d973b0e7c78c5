/*
 * Lists the login module's endpoints, each with a readable description and a parameter map that
 * callers fill through addParam and UrlBuilder reads back. Because each constant is one shared
 * instance, its map outlives a request: values set for one call stay in place for later calls
 * until they are overwritten.
 */
package com.obdera.dllogin.model.api;

import com.obdera.dlnet.sign.base.endpoint.RequestEndpoint;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 登录模块相关接口
 */

public enum ApiEndpoint implements RequestEndpoint {



    PHONE_NUM_CHECK("校验手机号是否注册过"),
    USER_LOGIN("用户登录"),
    USERNAME_CHECK("检查用户名"),
    OFFLINE_TIME("离线时长"),
    AUTOMATIC_WECHAT_LOGIN("微信自动登录"),
    LOGIN_PLATFORM("第三方登录"),


    LOGIN_PLATFORM_BIND("第三方账号绑定"),
    LOGIN_ACCESS_TOKEN("微信获取access_token"),
    LOGIN_GET_WECHAT_USER_MSG("微信登录获取微信用户详细信息"),
    LOGIN_REGISTER("注册"),
    LOGIN_MESSAGE("登录注册获取短信验证码"),
    REGISTER_WEB("注册H5"),
    RE_BACK_PSW("找回密码H5"),
    RESET_DEVICE("注销设备"),
    USER_WEARING("账号检测");

    private String desc = "";
    private String tempUrl = "";
    private Map<String, String> map;

    ApiEndpoint(String desc) {
        this.desc = desc;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public Map<String, String> getMap() {
        // Until addParam has run, this returns a new empty map that is not kept, so puts into it
        // are lost and lookups return null.
        if (map == null) {
            return new HashMap<>();
        } else {
            return map;
        }
    }

    @Override
    public void addParam(String key, String value) {
        try {
            if (map == null) {
                map = new HashMap<>();
            }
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
