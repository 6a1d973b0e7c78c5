package com.obdera.baseui.picture.imagewidget.model;

/**
 * 照片信息
 *
 */
@Deprecated
public class PhotoItem extends com.obdera.businesscommon.widget.picture.imagewidget.bean.ImageInfo {
}
