/*
 * Holds one playback line's name and whether it is the chosen line; selected starts false until
 * setSelected changes it.
 */
package com.obdera.dllivesdk.entry;

/**
 * One playback line of a live room.
 */
public class DLLineInfo {
    private String lineName;
    private boolean selected;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
