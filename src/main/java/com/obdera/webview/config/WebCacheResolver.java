/*
 * Resolves a URL to a file in the versioned web cache and wraps that file in a
 * WebResourceResponse. getCachedFile appends the URL path to "webCache/<version>" and accepts the
 * result only if its canonical path stays inside that directory. buildCachedResponse picks a MIME
 * type by looking for substrings in the URL.
 */
package com.obdera.webview.config;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.webview.cache.WebCacheDir;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class WebCacheResolver {

    public static WebResourceResponse buildCachedResponse(String url, File fileBytes) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(fileBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (inputStream == null) {
            return null;
        }
        String  mime= "text/html";
        if(url.contains("css")){
            mime="text/css";
        }else if(url.contains("js")){
            mime ="application/javascript";
        }else if(url.contains("png") || url.contains("jpg")){
            mime = "image/*";
        }
        // The open stream is handed to the response, which is labelled UTF-8 whatever the file's
        // content.
        WebResourceResponse response = new WebResourceResponse(mime,"UTF-8", inputStream);
        return response;
    }


    public static File getCachedFile(Context context,String url){
        String cachePath = null;
        try {
            URL webUrl = new URL(url);
            cachePath = webUrl.getPath();
            if (!TextUtils.isEmpty(cachePath)) {
                // For example, with version 12 this gives "<external files>/webCache/12". If it is
                // empty, the check below rejects the file.
                String baseDir = WebCacheDir.getCachePath(context,WebCacheConfig.getInstance(context).getWebCacheVersion()+"");
                File cachedFile = new File(baseDir+cachePath);
                if (!TextUtils.isEmpty(baseDir) && isInsideDir(new File(baseDir), cachedFile)) {
                    return cachedFile;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Adding the separator stops a sibling such as ".../webCache/120" from matching the
            // prefix ".../webCache/12". Comparing canonical paths means a path that uses ".." to
            // leave the directory fails the check.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.equals(basePath) || filePath.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the directory.
            return false;
        }
    }
}
