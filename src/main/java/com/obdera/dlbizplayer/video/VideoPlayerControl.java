package com.obdera.dlbizplayer.video;

public interface VideoPlayerControl {
    boolean onFontNormalClick();

    boolean onFontBigClick();

    boolean onFontSmallClick();

    void onLineSelected(String message);

    void onDownloadButtonClick();

    /**
     * Takes the requested note background (true for day) and returns a boolean result.
     */
    boolean onNoteBackgroundClick(boolean isDayModel);
}
