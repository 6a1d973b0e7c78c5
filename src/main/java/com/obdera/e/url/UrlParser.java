/*
 * Splits a URL string into three parts using Android's Uri parser. The first is a base made of
 * everything up to and including the authority, plus a trailing slash. The second is the path
 * relative to that base, and the third is a map of query parameters whose values are non-empty.
 * parse computes the base first and stores it, then passes that stored base to getRelativePath as
 * the prefix to check. The helpers catch parse failures and return empty results instead of
 * throwing.
 */
package com.obdera.e.url;

import android.net.Uri;
import android.text.TextUtils;

import com.obdera.link.model.ParsedUrl;
import com.obdera.net.encoding.UrlEncoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlParser {

    public static ParsedUrl parse(String url) throws java.io.UnsupportedEncodingException {
        // A null or empty input yields null rather than an empty ParsedUrl.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ParsedUrl parsedUrl = new ParsedUrl();
        parsedUrl.setBaseUrl(UrlEncoder.encode(getBaseUrl(url), "UTF-8"));
        // The base read back here is the already encoded value, so the startsWith check in
        // getRelativePath compares the raw URL against that stored string.
        parsedUrl.setRelativePath(UrlEncoder.encode(getRelativePath(url, parsedUrl.getBaseUrl()), "UTF-8"));
        Map<String, Object> params = new HashMap<>();
        params.putAll(getQueryParams(url));
        parsedUrl.setQueryParams(params);
        return parsedUrl;
    }

    public static String getBaseUrl(String url) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri parseUri = Uri.parse(url);
                String domain = parseUri.getAuthority();
                if (!TextUtils.isEmpty(domain)) {
                    sb.append(url.substring(0, url.indexOf(domain)));
                    sb.append(domain);
                    sb.append("/");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return sb.toString();
    }

    public static String getRelativePath(String url, String baseUrl) {
        StringBuilder sb = new StringBuilder();
        // The path is produced only when the URL really begins with the given base; otherwise the
        // result is "".
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(baseUrl) && url.startsWith(baseUrl)) {
            try {
                Uri parseUri = Uri.parse(url);
                String path = parseUri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    if (path.startsWith("/")) {
                        sb.append(path.substring(1));
                    } else {
                        sb.append(path);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static Map<String, Object> getQueryParams(String url) {
        Map<String, Object> params = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri parseUri = Uri.parse(url);
                Set<String> queryParameterNames = parseUri.getQueryParameterNames();
                if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                    for (String key : queryParameterNames) {
                        // For a repeated key, getQueryParameter returns only the first value,
                        // already decoded. Keys whose value is empty, such as "a=" or a bare "a",
                        // are left out.
                        String value = parseUri.getQueryParameter(key);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            params.put(key, value);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return params;
    }
}
