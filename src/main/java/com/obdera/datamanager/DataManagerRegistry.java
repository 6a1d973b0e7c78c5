/*
 * Maps each record type to one upload handler in a concurrent map behind a single instance;
 * registering a type again replaces its handler.
 */
package com.obdera.datamanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The upload handler of each record type. */
public class DataManagerRegistry {
    private static final DataManagerRegistry INSTANCE = new DataManagerRegistry();
    private final Map<String, UploadHandler> handlers = new ConcurrentHashMap<>();

    public static DataManagerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String type, UploadHandler handler) {
        handlers.put(type, handler);
    }

    public UploadHandler getHandler(String type) {
        // ConcurrentHashMap rejects null keys, so a null type returns null here instead of
        // throwing; unknown types also return null.
        return type == null ? null : handlers.get(type);
    }
}
