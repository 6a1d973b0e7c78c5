package com.obdera.dlpaperlibrary.paper;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A handout page as the older handout API sends it: HTML whose pictures are kept beside it. */
public class PaperPage {
    private static final Pattern IMG_SRC = Pattern.compile("(<img[^>]*?\\ssrc\\s*=\\s*['\"])([^'\"]+)(['\"])", Pattern.CASE_INSENSITIVE);

    /**
     * Points each picture of the page at its file under saveDir/img. A relative address is taken
     * under baseUrl and the handout's pathUrl. Returns {"html": the page, "map": address to local
     * file}, or null for an empty page.
     */
    public static HashMap<String, Object> parse(String content, String pathUrl, String saveDir, String baseUrl) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        Matcher matcher = IMG_SRC.matcher(content);
        StringBuffer html = new StringBuffer();
        while (matcher.find()) {
            String src = matcher.group(2);
            String url = src.startsWith("http://") || src.startsWith("https://") ? src : join(join(baseUrl, pathUrl), src);
            String local = saveDir + File.separator + "img" + File.separator + url.substring(url.lastIndexOf('/') + 1);
            map.put(url, local);
            matcher.appendReplacement(html, Matcher.quoteReplacement(matcher.group(1) + local + matcher.group(3)));
        }
        matcher.appendTail(html);
        HashMap<String, Object> result = new HashMap<>();
        result.put("html", html.toString());
        result.put("map", map);
        return result;
    }

    private static String join(String base, String path) {
        if (TextUtils.isEmpty(base)) {
            return path == null ? "" : path;
        }
        if (TextUtils.isEmpty(path)) {
            return base;
        }
        return base.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }
}
