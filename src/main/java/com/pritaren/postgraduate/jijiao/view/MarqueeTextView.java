/*
 * A TextView that always reports itself as focused, so marquee scrolling runs even while another
 * view holds the real focus; each of the three constructors only passes its arguments on to
 * TextView.
 */
package com.pritaren.postgraduate.jijiao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        //作用：TextView有了焦点后，才能获得跑马灯效果。
        return true;
    }
}
