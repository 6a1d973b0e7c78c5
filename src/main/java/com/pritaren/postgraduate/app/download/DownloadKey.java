/*
 * Holds one int key, set at construction; no member reads it back.
 */
package com.pritaren.postgraduate.app.download;

public class DownloadKey {
    private int key;

    public DownloadKey(int key) {
        this.key = key;
    }
}
