/*
 * Deprecated alias of the businesscommon SmoothPhoto with no behaviour of its own; the three
 * constructors, from the full XML form down to Context only, pass their arguments unchanged to the
 * parent.
 */
package com.obdera.baseui.picture.imagewidget.view;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class SmoothPhoto extends com.obdera.businesscommon.widget.picture.imagewidget.view.SmoothPhoto {
    public SmoothPhoto(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SmoothPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothPhoto(Context context) {
        super(context);
    }
}
