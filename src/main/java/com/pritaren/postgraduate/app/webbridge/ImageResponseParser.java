package com.pritaren.postgraduate.app.webbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The image addresses of an upload answer: a JSON array of addresses, or an object that holds one
 * (at any depth); null when the answer holds none.
 */
public class ImageResponseParser {
    public static ArrayList<String> parseImageList(String response) {
        if (response == null) {
            return null;
        }
        try {
            String text = response.trim();
            JSONArray array = text.startsWith("[") ? new JSONArray(text) : findArray(new JSONObject(text));
            if (array == null) {
                return null;
            }
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONArray findArray(JSONObject object) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            Object value = object.opt(keys.next());
            if (value instanceof JSONArray) {
                return (JSONArray) value;
            }
            if (value instanceof JSONObject) {
                JSONArray array = findArray((JSONObject) value);
                if (array != null) {
                    return array;
                }
            }
        }
        return null;
    }
}
