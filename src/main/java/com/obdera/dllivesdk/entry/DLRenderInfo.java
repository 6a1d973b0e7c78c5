/*
 * A plain mutable bean for one live-player render mode: its numeric code, display name and
 * selection flag, each with a getter and setter.
 */
package com.obdera.dllivesdk.entry;

/**
 * One render mode of the live player.
 */
public class DLRenderInfo {
    private int code;
    private String renderName;
    /**
     * Nothing here keeps other modes unselected when this one is set.
     */
    private boolean selected;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getRenderName() {
        return renderName;
    }

    public void setRenderName(String renderName) {
        this.renderName = renderName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
