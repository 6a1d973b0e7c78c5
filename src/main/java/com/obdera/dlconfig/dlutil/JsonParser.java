/*
 * Lazily creates one JsonParser that holds JsonParser2's methods and its own Gson, separate from
 * the JsonParser2 singleton.
 */
package com.obdera.dlconfig.dlutil;

/** {@link JsonParser2} under its older name. */
public class JsonParser extends JsonParser2 {
    private static volatile JsonParser instance;

    protected JsonParser() {
    }

    public static JsonParser getInstance() {
        // The volatile field lets the second check under the lock see an instance another thread
        // published, so only one is ever built.
        if (instance == null) {
            synchronized (JsonParser.class) {
                if (instance == null) {
                    instance = new JsonParser();
                }
            }
        }
        return instance;
    }
}
