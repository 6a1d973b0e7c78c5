package com.obdera.dlpaperlibrary.paper.contract;

import com.obdera.dlpaperlibrary.paper.model.PaperContent;
import com.obdera.dlpaperlibrary.paper.model.TimedNode;

import java.util.List;

public interface PaperViewContract {
    interface ClickPaperListener {
        void onPositionSelected(int timePosition);
    }

    interface WebLoadListener {
        boolean shouldInterceptUrl(String url);

        void onContentParsed(PaperContent paperContent);
    }

    void setContent(String content);

    void setTimedNodes(List<TimedNode> nodes);

    void updateTime(long time);

    void setPageMessage(String message);

    void reset();

    void setImagePath(String imagePath);

    void onStart();

    void onStop();
}
