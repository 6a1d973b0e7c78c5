package com.obdera.share.model;

/**
 * A WeChat mini program to open: type (0 release, 1 test, 2 preview), its original id and the
 * page path.
 */
public class MiniProgramLaunchData {
    private final int type;
    private final String originalId;
    private final String path;

    public MiniProgramLaunchData(int type, String originalId, String path) {
        this.type = type;
        this.originalId = originalId;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getOriginalId() {
        return originalId;
    }

    public String getPath() {
        return path;
    }
}
