package com.obdera.businesscommon.widget.picture.imagewidget.listener;

import com.obdera.businesscommon.widget.picture.imagewidget.PhotoViewAttacher;

/**
 * Tap listener of a PhotoView (photo tap and tap beside the photo).
 */
public interface OnDefinitionSelectListener extends PhotoViewAttacher.OnPhotoTapListener {
}
