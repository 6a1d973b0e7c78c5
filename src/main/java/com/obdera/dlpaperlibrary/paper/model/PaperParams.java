package com.obdera.dlpaperlibrary.paper.model;

import java.io.Serializable;

/**
 * What one handout load needs: the request type (2 = course gateway API, 1 = the older classapi
 * handout API), the video and courseware ids, the handout's path on the server and the folder its
 * files are kept in.
 */
public class PaperParams implements Serializable {
    private int type;
    private final String videoId;
    private final String cwareId;
    private final String folderPath;
    private final String pathUrl;

    public PaperParams(int type, String videoId, String cwareId, String userId, String downloadPath,
                       String definition, String paperUrl) {
        this.type = type;
        this.videoId = videoId;
        this.cwareId = cwareId;
        this.folderPath = downloadPath;
        this.pathUrl = paperUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getCwareId() {
        return cwareId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public String getFolderPath() {
        return folderPath;
    }

    /** The handout text's file in the folder; PaperFileStore reads it back under this name. */
    public String getFileName() {
        return "paper.xml";
    }
}
