/*
 * Eagerly created singleton exposing JsonParser2's JSON reading and writing, with a Gson owned by
 * the instance.
 */
package com.obdera.dlconfig.dlutil;

/** {@link JsonParser2} under this name. */
public class JsonUtil extends JsonParser2 {
    private static final JsonUtil instance = new JsonUtil();

    protected JsonUtil() {
    }

    public static JsonUtil getInstance() {
        return instance;
    }
}
