/* Stand-in for the CC SDK common library's RTC channel base (the library can't be had here): the callback
 * field and the view factory that WebrtcChannel overrides. */
package com.bokecc.common.rtc;

import android.content.Context;
import android.view.SurfaceView;

public abstract class BaseRtcChannel {
    protected RtcCallback callback;

    protected abstract SurfaceView createSurfaceView(Context context);
}
