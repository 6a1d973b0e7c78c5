/*
 * Integer codes for the two render modes that setRenderMode accepts.
 */
package com.pritaren.liveplus.liveview;

public interface LivePlusRenderMode {
    /**
     * 全屏填充
     */
    int LIVE_PLUS_RENDER_MODE_FULL_SCREEN = 0;
    /**
     * 自适应比例填充
     */
    int LIVE_PLUS_RENDER_MODE_ADJUST = 1;
}
