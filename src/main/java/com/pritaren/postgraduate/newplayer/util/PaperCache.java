package com.pritaren.postgraduate.newplayer.util;

import com.obdera.dlpaperlibrary.paper.model.TimedNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the timed handout nodes of the video playing now, from when the handout loads until the
 * player is released.
 */
public final class PaperCache {

    private static final PaperCache INSTANCE = new PaperCache();
    private final List<TimedNode> papers = new ArrayList<>();

    private PaperCache() {
    }

    public static PaperCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setPapers(List<TimedNode> nodes) {
        papers.clear();
        if (nodes != null) {
            papers.addAll(nodes);
        }
    }

    public synchronized List<TimedNode> getPapers() {
        return new ArrayList<>(papers);
    }

    public synchronized void clear() {
        papers.clear();
    }
}
