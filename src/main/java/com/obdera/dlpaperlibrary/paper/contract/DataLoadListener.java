/*
 * Callback for an asynchronous load of timed nodes: the node list on success, or a PaperException
 * on failure.
 */
package com.obdera.dlpaperlibrary.paper.contract;

import com.obdera.dlpaperlibrary.paper.PaperException;
import com.obdera.dlpaperlibrary.paper.model.TimedNode;

import java.util.List;

public interface DataLoadListener {
    void onDataLoaded(List<TimedNode> nodes);

    void onError(PaperException e);
}
