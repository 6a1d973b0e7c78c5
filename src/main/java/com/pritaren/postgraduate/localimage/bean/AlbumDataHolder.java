/*
 * Keeps one process-wide instance that stores a single Album reference, read and replaced through
 * getInstance.
 */
package com.pritaren.postgraduate.localimage.bean;

public class AlbumDataHolder {
    private static final AlbumDataHolder holder = new AlbumDataHolder();

    private Album data;

    public Album getData() {
        return data;
    }

    public void setData(Album data) {
        this.data = data;
    }

    public static AlbumDataHolder getInstance() {
        return holder;
    }
}
