/*
 * Contract for a view that shows a handout kept in step with a player. Content and timed nodes are
 * set on it, and playback time is pushed through updateTime. Nested listeners report a click on a
 * timed section, URL loads and parsed content back to the caller. The default methods send both
 * position callbacks to updateTime, errors to setPageMessage and release to reset.
 */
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

    /** The player's position in milliseconds, on each tick. */
    default void onPlayPosition(int position) {
        updateTime(position);
    }

    /** The player's position in milliseconds, as it changes. */
    default void onPositionChanged(int position) {
        updateTime(position);
    }

    default void showError(String message) {
        setPageMessage(message);
    }

    default void release() {
        reset();
    }
}
