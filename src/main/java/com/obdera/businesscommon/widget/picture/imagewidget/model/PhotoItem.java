package com.obdera.businesscommon.widget.picture.imagewidget.model;

import com.obdera.businesscommon.widget.picture.imagewidget.bean.ImageInfo;

/**
 * 照片信息: the paths of a preview, the first one shown and its origin.
 */
public class PhotoItem extends ImageInfo {
}
