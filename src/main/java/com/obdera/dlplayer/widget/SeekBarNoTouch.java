/*
 * Shows playback progress in a SeekBar that ignores the user's touches, so the position can change
 * only when code sets it.
 */
package com.obdera.dlplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 *@desc 类描述：不响应触摸拖动的进度条
 *
 */
public class SeekBarNoTouch extends SeekBar {

    public SeekBarNoTouch(Context context) {
        this(context, null);
    }

    public SeekBarNoTouch(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public SeekBarNoTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for every event, without calling super, means no gesture starts and the
        // thumb is never dragged by touch.
        return false;
    }
}
