/*
 * Deprecated alias of the businesscommon PictureView; its only constructor passes the Context and
 * a PhotoItem from the old model package straight to the parent.
 */
package com.obdera.baseui.picture;

import android.content.Context;

/**
 * 单个图片容器
 */
@Deprecated
public class PictureView extends com.obdera.businesscommon.widget.picture.PictureView {
    public PictureView(Context context, com.obdera.baseui.picture.imagewidget.model.PhotoItem item) {
        super(context, item);
    }
}
