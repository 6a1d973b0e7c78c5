package com.bokecc.common.config;

/**
 * Stand-in for the CC SDK common library's cache settings (the library can't be had here).
 */
public class CacheConfig {
    public static String CACHE_DIR = System.getProperty("java.io.tmpdir") + "/cc_cache";
}
