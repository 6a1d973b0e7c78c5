/*
 * A singleton preference store built with double-checked locking. It holds the "use_web_cache"
 * flag, where the default 0 means off, and reads "web_cache_version", which defaults to 0.
 */
package com.obdera.webview.config;

import android.content.Context;

import com.obdera.dlconfig.dlutil.BasePreference;

/**
 * WebView 缓存配置
 */
public class WebCacheConfig extends BasePreference {

    /**
     * volatile makes a fully constructed instance visible to threads that skip the synchronized
     * block.
     */
    private volatile static WebCacheConfig instance=null;

    public static WebCacheConfig getInstance(Context context){
        if(instance==null){
            synchronized (WebCacheConfig.class){
                if(instance==null){
                    // Only the first caller's context is used to initialise the store; contexts
                    // passed in later calls are ignored.
                    instance = new WebCacheConfig(context);
                }
            }
        }

        return instance;
    }

    private WebCacheConfig(Context context){
        init(context);
    }

    public void setUseWebCache(int use){
        putInt("use_web_cache", use);
    }

    public int getUseWebCache(){
        return getInt("use_web_cache", 0);
    }

    public long getWebCacheVersion(){
        return getLong("web_cache_version",0L);
    }
}
