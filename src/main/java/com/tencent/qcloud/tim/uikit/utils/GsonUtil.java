/*
 * One shared Gson instance behind an eagerly created singleton, mapping JSON text to a given class
 * and objects back to JSON text.
 */
package com.tencent.qcloud.tim.uikit.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final GsonUtil INSTANCE = new GsonUtil();
    private final Gson gson = new Gson();

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public <T> T jsonStringToObject(Class<T> cls, String json) {
        return gson.fromJson(json, cls);
    }

    public String objectToJson(Object object) {
        return gson.toJson(object);
    }
}
