/*
 * Detects a message that consists of nothing but a web address, and fetches a page's title,
 * description and icon for a preview.
 */
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.qcloud.tim.uikit.modules.chat.base.MessageUrl;
import com.tencent.qcloud.tim.uikit.modules.chat.base.MessageWebUrlInfo;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageTextUtil {
    /**
     * Matches an optional http or https scheme, one or more dot-ended labels, a letters-only
     * suffix of two or more characters, an optional port and an optional path without whitespace.
     */
    private static final Pattern URL = Pattern.compile(
            "((https?://)?([a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,}(:\\d+)?(/[^\\s]*)?)");

    /** The address in a text that holds nothing but it, or null. */
    public static MessageUrl onlyUrl(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = URL.matcher(text.trim());
        // matches needs the whole trimmed text to fit, so a sentence with an address inside it
        // gives null.
        if (!m.matches()) {
            return null;
        }
        MessageUrl url = new MessageUrl();
        url.setUrl(m.group(1));
        return url;
    }

    /** Reads the page's title, description and icon; a page that can't be read gives the address alone. */
    public static MessageWebUrlInfo getWebTitle(String url) {
        MessageWebUrlInfo info = new MessageWebUrlInfo();
        String full = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
        info.setUrl(full);
        info.setUrlTitle(url);
        try {
            // A blocking fetch with a 5000 ms timeout, so it belongs off the main thread. Any
            // failure is logged and leaves the fallback fields in place.
            Document doc = Jsoup.connect(full).timeout(5000).get();
            if (!doc.title().isEmpty()) {
                info.setUrlTitle(doc.title());
            }
            Element desc = doc.select("meta[name=description]").first();
            if (desc != null) {
                info.setDec(desc.attr("content"));
            }
            Element icon = doc.select("link[rel~=icon]").first();
            if (icon != null) {
                // absUrl resolves a relative href against the page address.
                info.setIcon(icon.absUrl("href"));
            }
        } catch (Exception e) {
            TUIKitLog.e("MessageTextUtil", "getWebTitle " + e);
        }
        return info;
    }
}
