package com.obdera.baseui.picture.imagewidget.model;

/**
 * 照片信息集合
 */
@Deprecated
public class PhotoInfo extends com.obdera.businesscommon.widget.picture.imagewidget.bean.ImageLocation {

}
