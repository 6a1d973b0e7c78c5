package com.obdera.businesscommon.widget.indicator.view.slidebar;

/**
 * Where the slide bar of an indicator is drawn.
 */
public class SlideBarStyle {
    public enum Type {
        /** a line along the bottom of the selected tab */
        BOTTOM,
        /** a line along the top of the selected tab */
        TOP,
        /** a block behind the selected tab, centred in its height */
        CENTENT_BACKGROUND
    }
}
