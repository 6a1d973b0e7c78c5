/*
 * Exposes JsonParser2's JSON reading and writing through one instance created when the class
 * loads, with its own Gson.
 */
package com.obdera.dlconfig.dlutil;

/** {@link JsonParser2} under this name. */
public class GsonUtil extends JsonParser2 {
    private static final GsonUtil instance = new GsonUtil();

    protected GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return instance;
    }
}
