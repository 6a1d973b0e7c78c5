package com.obdera.dlpaperlibrary.paper.entity;

/** The player's name for the handout load parameters (one type: {@link com.obdera.dlpaperlibrary.paper.model.PaperParams}). */
public class PaperParams extends com.obdera.dlpaperlibrary.paper.model.PaperParams {

    public PaperParams(int type, String videoId, String cwareId, String userId, String downloadPath,
                       String definition, String paperUrl) {
        super(type, videoId, cwareId, userId, downloadPath, definition, paperUrl);
    }
}
