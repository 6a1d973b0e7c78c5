/*
 * Caches one DisposableHolder per string key in a single process-wide instance; getHolder creates
 * and stores a holder on the first request for a key and returns that same holder after that.
 */
package com.pritaren.postgraduate.coursenew.helper;

import java.util.concurrent.ConcurrentHashMap;

public class CourseHolderCache {
    /**
     * sInstance has no initializer, so the object created here during class initialization is
     * kept, and both fields refer to it.
     */
    public static CourseHolderCache INSTANCE = getInstance();
    private static CourseHolderCache sInstance;
    private ConcurrentHashMap<String, DisposableHolder> cache;

    private CourseHolderCache() {
        cache = new ConcurrentHashMap<>();
    }

    public static CourseHolderCache getInstance() {
        if (sInstance == null) {
            synchronized (CourseHolderCache.class) {
                if (sInstance == null) {
                    sInstance = new CourseHolderCache();
                }
            }
        }
        return sInstance;
    }

    public DisposableHolder getHolder(String key) {
        if (cache == null) {
            return null;
        }
        DisposableHolder holder = cache.get(key);
        if (holder == null) {
            holder = new DisposableHolder();
            cache.put(key, holder);
        }
        return holder;
    }
}
