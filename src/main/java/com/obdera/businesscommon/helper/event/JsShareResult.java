package com.obdera.businesscommon.helper.event;

/**
 * Result of a share started from a web page, posted on the "JS_SHARE" tag: status "1" when the
 * share was sent, "0" when sending failed.
 */
public class JsShareResult {
    private final String type;
    private final String status;

    public JsShareResult(String type, String status) {
        this.type = type;
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
