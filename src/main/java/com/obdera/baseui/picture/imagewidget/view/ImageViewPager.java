/*
 * Deprecated alias of the businesscommon ImageViewPager; the Context-only and XML constructors
 * forward to the parent, and nothing else is added.
 */
package com.obdera.baseui.picture.imagewidget.view;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class ImageViewPager extends com.obdera.businesscommon.widget.picture.imagewidget.view.ImageViewPager {

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
