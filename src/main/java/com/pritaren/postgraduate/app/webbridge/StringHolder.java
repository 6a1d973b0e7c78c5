/*
 * Mutable single-string box whose setValue returns the holder itself, so calls can be chained.
 */
package com.pritaren.postgraduate.app.webbridge;

public class StringHolder {
    private String value;

    public String getValue() {
        return value;
    }

    public StringHolder setValue(String value) {
        this.value = value;
        return this;
    }
}
