package com.obdera.dlconfig.dlutil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/** JSON to and from objects with one shared Gson; a parse failure gives null. */
public class JsonParser2 {
    private static volatile JsonParser2 instance;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    protected JsonParser2() {
    }

    public static JsonParser2 getInstance() {
        if (instance == null) {
            synchronized (JsonParser2.class) {
                if (instance == null) {
                    instance = new JsonParser2();
                }
            }
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T fromJson(Class<T> clazz, String json) {
        return fromJson((Type) clazz, json);
    }

    public <T> T fromJson(Type type, String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public <T> T parse(Class<T> clazz, String json) {
        return fromJson(clazz, json);
    }

    public <T> T parse(Type type, String json) {
        return fromJson(type, json);
    }

    public <T> T parseJson(Class<T> clazz, String json) {
        return fromJson(clazz, json);
    }

    /** The JSON text itself, trimmed, with a leading byte order mark dropped. */
    public String parse(String json) {
        if (json == null) {
            return null;
        }
        String s = json.trim();
        return s.startsWith("\uFEFF") ? s.substring(1) : s;
    }

    /** A string as parse(String) gives it; any other object (a map Gson read) as its JSON. */
    public String parse(Object json) {
        if (json == null || json instanceof String) {
            return parse((String) json);
        }
        return toJson(json);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
