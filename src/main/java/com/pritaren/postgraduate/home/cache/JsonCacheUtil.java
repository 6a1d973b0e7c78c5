package com.pritaren.postgraduate.home.cache;

import com.pritaren.postgraduate.home.db.HomeCacheDao;

/**
 * The JSON cache under its other name: the same store as HomeCacheDao (saveJson/loadJson).
 */
public class JsonCacheUtil extends HomeCacheDao {
}
