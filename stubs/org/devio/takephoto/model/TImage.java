// Stand-in for TakePhoto (org.devio.takephoto, not served): one picked image.
package org.devio.takephoto.model;

/**
 * getCompressPath gives the original path when unset, unlike TakePhoto's plain getter.
 */
public class TImage {
    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath != null ? compressPath : originalPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
