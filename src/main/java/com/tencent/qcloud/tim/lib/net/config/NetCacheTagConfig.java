/*
 * String constants used as cache tags for live-tab and home-tab data sources. Nothing here reads
 * or writes a cache. The two banner tags stay distinct ("live_banners" versus "banners") so the
 * tabs keep separate entries.
 */
package com.tencent.qcloud.tim.lib.net.config;

public class NetCacheTagConfig {
    //直播Tab
    /**
     * 直播首页banner数据缓存tag
     **/
    public static final String LIVE_CACHE_BANNER = "live_banners";

    //首页Tab
    /**
     * 首页快捷入口数据源缓存tag
     **/
    public static final String HOME_CACHE_QUICK_ENTRY = "quickentry";
    /**
     * 首页市场数据源缓存tag
     **/
    public static final String HOME_CACHE_MARKET = "market";
    /**
     * 首页推荐数据源缓存tag
     **/
    public static final String HOME_CACHE_RECOMMEND = "recommend";
    /**
     * 首页FeedsTab数据源缓存tag
     **/
    public static final String HOME_CACHE_FEEDS_TAB = "feedstab";
    /**
     * 首页banner数据源缓存tag
     **/
    public static final String HOME_CACHE_BANNER = "banners";

}
