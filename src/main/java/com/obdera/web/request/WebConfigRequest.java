package com.obdera.web.request;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.webview.cache.WebCacheDir;
import com.obdera.webview.config.WebCacheConfig;

/**
 * Applies the stored web cache settings: the cache version names the folder the local pages are
 * served from (externalFilesDir/webCache/&lt;version&gt;).
 */
public class WebConfigRequest {
    public void request() {
        if (DLBaseApplication.appContext == null) {
            return;
        }
        WebCacheDir.setCacheVersion(String.valueOf(
                WebCacheConfig.getInstance(DLBaseApplication.appContext.getApplicationContext()).getWebCacheVersion()));
    }
}
