package com.pritaren.websocketclient.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Turns a socket message's JSON content into its bean; null when the content does not parse. */
public class BeanUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
