/*
 * Inflates a small popup layout and hands its two buttons and speed label to the owner through
 * public fields. It positions the popup centred just above an anchor view, measuring the content
 * first because the popup has no size before it is shown.
 */
package com.obdera.dlplayer.base.audio.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdera.dlplayer.ResourceIds;

/**
 * The audio player's speed popup: slower (closeView), the current speed, faster (layout). The
 * owner sets the click listeners of closeView and layout.
 */
public class SpeedPopupWindow extends PopupWindow {

    public View closeView;
    public View layout;
    public TextView speedText;

    public SpeedPopupWindow(Context context) {
        // Inflated without a parent, so the popup's size comes from the WRAP_CONTENT arguments
        // passed here.
        super(LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.dlplayer_speed_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View content = getContentView();
        closeView = content.findViewById(ResourceIds.Ids.dlplayer_audio_pop_back);
        layout = content.findViewById(ResourceIds.Ids.dlplayer_audio_pop_forward);
        speedText = content.findViewById(ResourceIds.ViewIds.dlplayer_speed_popup_text);
        setOutsideTouchable(true);
    }

    /** Shows the popup above the given speed button. */
    public void show(View anchor) {
        View content = getContentView();
        // The content has not been laid out before its first showing, so it is measured here to
        // get the width and height used below.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: an anchor at x 100 with width 60 and a popup width of 120 give x = 100 + (60 -
        // 120) / 2 = 70, centred over the anchor. y is the anchor's top minus the popup height, so
        // the popup's bottom edge meets the anchor's top.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2,
                location[1] - content.getMeasuredHeight());
    }
}
