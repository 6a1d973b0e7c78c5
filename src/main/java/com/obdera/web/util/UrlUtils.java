/*
 * Static helpers that cut one dash-delimited piece out of a URL string, returning "" when the
 * input is empty.
 */
package com.obdera.web.util;

import com.obdera.dlconfig.util.StringUtils;

public class UrlUtils {

    /**
     * 获取URL中第二个 "-" 之后到 "/" 之间的值
     *
     * @param url 链接
     * @return 截取结果，链接为空时返回空串
     */
    public static String extractSegment(String url) {
        if (StringUtils.isNotEmpty(url)) {
            // Example: "a-b-c/d" becomes "b-c/d", then the text from after its dash up to the
            // first "/" is "c"; a slash must follow that dash.
            String str = url.substring(url.indexOf("-") + 1);
            return str.substring(str.indexOf("-") + 1, str.indexOf("/"));
        }
        return "";
    }

    public static String extractLastSegment(String url) {
        try {
            if (StringUtils.isNotEmpty(url)) {
                //去掉后缀名
                String[] parts = url.split(".html");
                if (parts.length > 0) {
                    String url1 = parts[0];
                    //进行截取
                    int index = url1.lastIndexOf("-");
                    int length = url1.length();
                    if(index < length) {
                        return url1.substring(index + 1, length);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
