package com.obdera.businesscommon.widget.picture.imagewidget.bean;

import java.util.List;

/**
 * What an image preview shows: the paths, the one to open first and where it opens from.
 */
public class ImageInfo {
    public List<String> imagePaths;
    public boolean isLocal;
    public ImageLocation locs;
    public int index;
}
