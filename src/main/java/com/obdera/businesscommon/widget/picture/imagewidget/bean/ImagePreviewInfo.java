package com.obdera.businesscommon.widget.picture.imagewidget.bean;

/**
 * Image preview data handed to the image viewer.
 */
public class ImagePreviewInfo extends ImageInfo {
}
