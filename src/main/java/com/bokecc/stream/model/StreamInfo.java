/*
 * Holds a float ratio and a text label, written only through their setters.
 */
package com.bokecc.stream.model;

public class StreamInfo {
    private float ratio;
    private String label;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
