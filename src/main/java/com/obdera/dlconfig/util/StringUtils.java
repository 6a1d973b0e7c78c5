/*
 * Collects static string checks and conversions that accept null without throwing, mostly by
 * turning it into "", and appends query strings to a URL. Many methods forward to nullToEmpty,
 * trim or isInvalid under other names, so a change to those changes every name that uses them.
 * Text that reads "null" in any case, with or without surrounding spaces, counts as missing for
 * isNullOrEmpty, isInvalid and filterNull. One static field holds a source page id that the whole
 * process shares.
 */
package com.obdera.dlconfig.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Pattern;

/** Null-safe string helpers, and URL building from a base and a parameter map. */
public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    protected StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        // isEmpty runs first, so toString is never called on null; "  NULL " counts as empty
        // because isNullString trims and ignores case.
        return isEmpty(s) || isNullString(s.toString());
    }

    /** The text "null" that a server or a String.valueOf(null) writes. */
    public static boolean isNullString(String s) {
        return s != null && "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isEmptyParam(String s) {
        return isEmpty(s) || isNullString(s);
    }

    public static boolean isInvalid(String s) {
        return isEmpty(s) || isNullString(s);
    }

    public static boolean isValid(String s) {
        return !isInvalid(s);
    }

    public static boolean isValidResponse(String s) {
        return !isInvalid(s);
    }

    /** "1" (or "true") means the option is on. */
    public static boolean isEnabled(String s) {
        // Null gives false, since equals is called on the literals; "TRUE" passes, while "yes" and
        // "2" do not.
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isUrl(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String normalize(String s) {
        return nullToEmpty(s);
    }

    public static String toSafeString(String s) {
        return nullToEmpty(s);
    }

    public static String safeString(String s) {
        return nullToEmpty(s);
    }

    public static String filterNull(String s) {
        // Turns both null and text like " null " into "", while any other text passes through
        // untrimmed.
        return s == null || isNullString(s) ? "" : s;
    }

    public static String nonNull(String s) {
        return nullToEmpty(s);
    }

    public static String checkString(String s) {
        return nullToEmpty(s);
    }

    public static String toDisplayText(String s) {
        return nullToEmpty(s);
    }

    public static String format(String s) {
        return nullToEmpty(s).trim();
    }

    public static String formatText(String s) {
        return format(s);
    }

    public static String formatTitle(String s) {
        return format(s);
    }

    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    public static String formatId(String s) {
        return trim(s);
    }

    public static String normalizeId(String s) {
        return trim(s);
    }

    public static String convertId(String s) {
        return trim(s);
    }

    public static String safeName(String s) {
        // Each of the characters \ / : * ? " < > | becomes an underscore: "a/b:c" gives "a_b_c".
        return nullToEmpty(s).replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /** Values go to the database as parameters, so the text only needs to be non-null. */
    public static String escape(String s) {
        return nullToEmpty(s);
    }

    public static String cleanContent(String s) {
        return s == null ? "" : s.trim();
    }

    /** An extension with its leading dot. */
    public static String normalizeExtension(String ext) {
        if (isEmpty(ext)) {
            return "";
        }
        return ext.startsWith(".") ? ext : "." + ext;
    }

    public static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            // Form encoding: a space becomes "+" and "&" becomes "%26". Every Java platform must
            // support UTF-8, so the fallback that returns the raw text is not expected to run.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** An intent param: the screen reads it back as it was put, so only a null becomes "". */
    public static String encodeParam(String s) {
        return s == null ? "" : s;
    }

    public static String encodeUrl(String s) {
        // The listed characters stay as they are, so an already built URL keeps its separators and
        // existing %XX escapes; a space still becomes %20.
        return s == null ? "" : Uri.encode(s, ":/?&=#%");
    }

    public static String getHost(String url) {
        if (isEmpty(url)) {
            return "";
        }
        // Text without a scheme, such as "example.com/x", parses with no host and so gives "".
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    public static String getDomain(String url) {
        return getHost(url);
    }

    public static String join(String a, String b) {
        return nullToEmpty(a) + nullToEmpty(b);
    }

    public static String concat(String a, String b) {
        return join(a, b);
    }

    /** url plus "?k=v&..." (or "&..." when url already has a query); values are URL-encoded. */
    public static String buildUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(nullToEmpty(url));
        if (params == null || params.isEmpty()) {
            return sb.toString();
        }
        // A "?" anywhere in url means a query already exists, so parameters are joined with "&"
        // instead of starting a new query.
        boolean hasQuery = sb.indexOf("?") >= 0;
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The last character is read on each pass, so a url ending in "?" or "&" gets no extra
            // separator; 0 is used when the builder is empty.
            char last = sb.length() == 0 ? 0 : sb.charAt(sb.length() - 1);
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (last != '?' && last != '&') {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    public static String appendParams(String url, Map<String, String> params) {
        return buildUrl(url, params);
    }

    public static String buildSignedUrl(String url, Map<String, String> params) {
        return buildUrl(url, params);
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Static and shared by every caller in the process; the last setFromId call wins.
     */
    private static String fromId = "";

    /** The page a screen was opened from, kept for the reports it sends. */
    public static void setFromId(String id) {
        // Null is stored as "", so getFromId never returns null.
        fromId = nullToEmpty(id);
    }

    public static String getFromId() {
        return fromId;
    }

    /** True when the text is non-empty. */
    public static boolean check(String s) {
        return isNotEmpty(s);
    }
}
