package com.pritaren.postgraduate.personal.helper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the image addresses out of the image uploader's result: a comma separated list of
 * addresses or of &lt;img src="..."/&gt; tags.
 */
public class UploadResultParser {

    private static final Pattern IMG_SRC = Pattern.compile("src=\"([^\"]*)\"");

    public static List<String> parse(String result) {
        List<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(result)) {
            urls.add("");
            return urls;
        }
        for (String part : result.split(",")) {
            Matcher matcher = IMG_SRC.matcher(part);
            String url = matcher.find() ? matcher.group(1) : part.trim();
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        if (urls.isEmpty()) {
            urls.add("");
        }
        return urls;
    }
}
