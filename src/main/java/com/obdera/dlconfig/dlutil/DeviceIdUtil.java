package com.obdera.dlconfig.dlutil;

/** Device id text. */
public class DeviceIdUtil {
    protected DeviceIdUtil() {
    }

    /** The id without surrounding blanks, or "" for none or the text "null". */
    public static String normalize(String id) {
        return id == null || "null".equalsIgnoreCase(id.trim()) ? "" : id.trim();
    }
}
