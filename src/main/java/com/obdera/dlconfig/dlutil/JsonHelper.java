/*
 * A single instance, made when the class loads, carries every JsonParser2 method and a Gson of its
 * own.
 */
package com.obdera.dlconfig.dlutil;

/** {@link JsonParser2} under this name. */
public class JsonHelper extends JsonParser2 {
    private static final JsonHelper instance = new JsonHelper();

    protected JsonHelper() {
    }

    public static JsonHelper getInstance() {
        return instance;
    }
}
