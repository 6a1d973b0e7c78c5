/*
 * Rewrites stored paper HTML for local display: image references are pointed at a local folder,
 * while template tags, link targets, expandable child divs and mouse-over handlers are removed or
 * hidden. Empty input or any exception yields "".
 */
package com.obdera.dldownload.download.util;

import com.obdera.log.Logger;
import com.obdera.dlconfig.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlPathRewriter {

    /**
     * 重写html路径
     *
     * @param imgLocation 文件路径
     */
    public static String rewriteHtmlPaths(String paperHtml, String imgLocation) {
        try {
            if (StringUtils.isNotEmpty(paperHtml)
                    && StringUtils.isNotEmpty(imgLocation)) {
                StringBuilder sb = new StringBuilder(paperHtml);
                // Matches a double-quoted path ending in an image extension, with any leading
                // "../" segments captured in groups 2 and 3 and the rest in group 4.
                Pattern p = Pattern.compile("\"(((../)*)([^\"]+.[g|j][i|p][f|g]))\"");
                Matcher m = p.matcher(sb);
                while (m.find()) {
                    String realImgLoc = "";
                    // Paths without "../" are joined to imgLocation and single-quoted, e.g.
                    // "a/b.jpg" with "dir" becomes 'dir/a/b.jpg'; relative-up paths are blanked
                    // and hidden.
                    if (m.group(3) == null || m.group(3).equals("")) {
                        realImgLoc = imgLocation + "/" + m.group(4);
                    } else {
                        realImgLoc = "\"\"  style=\"display:none\"";
                    }
                    int start = m.start();
                    int end = m.end();
                    if (realImgLoc.contains(imgLocation)) {
                        sb.replace(start, end, "'" + realImgLoc + "'");

                    } else {
                        sb.replace(start, end, realImgLoc);
                    }
                    // The matcher is rebuilt because the buffer changed; scanning restarts at the
                    // beginning, so every replacement must no longer match the double-quoted
                    // pattern.
                    m = p.matcher(sb);
                }

                String replacedHtml = sb.toString();

                Pattern p2 = Pattern.compile("<%[^%>]+%>");
                Matcher m2 = p2.matcher(replacedHtml);
                while (m2.find()) {
                    // String.replace removes every copy of the tag while the matcher keeps
                    // scanning the unchanged original string.
                    replacedHtml = replacedHtml.replace(m2.group(), "");
                }

                Pattern p3 = Pattern.compile("<[A|a] href=\"[^\"]+\"");
                Matcher m3 = p3.matcher(replacedHtml);
                while (m3.find()) {
                    replacedHtml = replacedHtml.replace(m3.group(), "<A href=\"\" style=\"display:none\"");
                }

                Pattern p4 = Pattern.compile("<DIV class=showchild");
                Matcher m4 = p4.matcher(replacedHtml);
                while (m4.find()) {
                    replacedHtml = replacedHtml.replace(m4.group(), "<div class=showchild style=\"display:none\"");
                }

                Pattern p5 = Pattern.compile("onMouseOver=\"[^\"]+\" onMouseOut=\"[^\"]+\"");
                Matcher m5 = p5.matcher(replacedHtml);
                while (m5.find()) {
                    replacedHtml = replacedHtml.replace(m5.group(), "");
                }

                return replacedHtml;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.error("PaperUtil", ex.toString());
        }
        return "";

    }
}
