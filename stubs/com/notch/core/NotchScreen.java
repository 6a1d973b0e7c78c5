// Stand-in for the notch-screen library's NotchScreen (com.notch.core): the callback and the info it reports.
package com.notch.core;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public interface NotchScreen {

    interface Callback {
        void onResult(NotchInfo notchInfo);
    }

    class NotchInfo {
        public boolean hasNotch;
        public List<Rect> notchRects = new ArrayList<>();
    }
}
