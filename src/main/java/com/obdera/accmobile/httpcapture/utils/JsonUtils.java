package com.obdera.accmobile.httpcapture.utils;

import com.google.gson.JsonParser;

/** JSON checks for the capture screens. */
public class JsonUtils {
    /** True for a JSON object. */
    public static boolean isValidJson(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            return new JsonParser().parse(text).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
