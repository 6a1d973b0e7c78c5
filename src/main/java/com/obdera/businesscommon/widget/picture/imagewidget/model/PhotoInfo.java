package com.obdera.businesscommon.widget.picture.imagewidget.model;

import com.obdera.businesscommon.widget.picture.imagewidget.bean.ImageLocation;

/**
 * 照片位置信息 (the bounds a preview opens from).
 */
public class PhotoInfo extends ImageLocation {
}
