package com.bokecc.sdk.mobile.live.rtc;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the CC live SDK's link-mic video render (no camera or RTC here): an empty view.
 */
public class CCRTCRender extends View {
    public CCRTCRender(Context context) {
        super(context);
    }
}
