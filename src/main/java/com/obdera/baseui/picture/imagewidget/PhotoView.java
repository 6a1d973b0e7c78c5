/*
 * Deprecated alias of the businesscommon PhotoView with no behaviour of its own; the three
 * constructors mirror the parent's one-, two- and three-argument forms and pass every argument
 * through unchanged.
 */
package com.obdera.baseui.picture.imagewidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Implementation of the ImageView that enables easier zoom control.
 */
@Deprecated
public class PhotoView extends com.obdera.businesscommon.widget.picture.imagewidget.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

}
