package com.obdera.dlpaperlibrary.paper;

import com.obdera.dlpaperlibrary.paper.api.PaperApiImpl;
import com.obdera.dlpaperlibrary.paper.api.PtimePaperApi;
import com.obdera.dlpaperlibrary.paper.contract.PaperApi;

/** Picks the handout API for a request type: 2 is the course API, 1 the older classapi one. */
public class PaperApiFactory {
    private final int type;

    public PaperApiFactory(int type) {
        this.type = type;
    }

    public PaperApi create() {
        return type == 1 ? new PtimePaperApi() : new PaperApiImpl();
    }
}
