/*
 * Builds popup data for a local image file by listing the image files in the same folder and
 * finding the file's position among them. createPreviewData checks that the file exists, fills a
 * list through listSiblingImages, and wraps the list and index with buildPreviewData. It returns
 * null when the file is missing or the folder has no images.
 */
package com.pritaren.postgraduate.localimage.loader;

import com.obdera.baseui.picture.imagewidget.model.PhotoInfo;
import com.obdera.baseui.picture.imagewidget.model.PhotoItem;
import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.app.download.handout.HandoutDownloadHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 本地图片预览管理类
 */
public class ImagePreviewLoader {
    /**
     * 创建图片预览参数实体类
     */
    public static PhotoItem createPreviewData(String filePath) {
        if(!FileUtil2.isFileExists(filePath)){
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        int index = listSiblingImages(list,filePath);
        if (AppDownloader.isEmpty(list)) {
            return null;
        }
        PhotoItem data = buildPreviewData(list,index);
        return data;
    }
    public static int listSiblingImages(ArrayList<String> outList, String filePath) {
        // Clears the caller's list and fills it with each regular file in filePath's folder that
        // the download helper treats as an image, in listFiles order. It returns the position of
        // filePath in that list, or -1 when it is not among them.
        if(outList == null){
            outList = new ArrayList<>();
        }else{
            outList.clear();
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        int index = -1;
        if (parent != null) {
            File[] children = parent.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    if (child == null || !child.isFile() ) {
                        continue;
                    }
                    if(HandoutDownloadHelper.isImageFile(child.getPath())){
                        outList.add(child.getPath());
                        // Paths are compared as strings and only the first match is kept; for
                        // children a.txt, b.jpg and c.png with filePath c.png, the list is [b.jpg,
                        // c.png] and the index is 1.
                        if (index < 0 && filePath.equals(child.getPath())) {
                            index = outList.size() - 1;
                        }
                    }
                }
            }
        }
        return index;
    }
    private static PhotoItem buildPreviewData(ArrayList<String> arrayList, int pos) {

        PhotoItem itemData = new PhotoItem();
        itemData.isLocal = true;
        int[] location = new int[2];
        PhotoInfo info = new PhotoInfo();
        info.locX = location[0];
        info.locY = location[1];
        info.width = 0;
        info.height = 0;
        itemData.imagePaths = arrayList;
        itemData.isLocal = true;
        itemData.locs = info;
        // A -1 index from the scan becomes 0, so the first image is selected.
        itemData.index = Math.max(0, pos);
        return itemData;
    }
}
