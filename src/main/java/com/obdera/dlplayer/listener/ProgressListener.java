/*
 * Groups SeekListener, which takes a seek position as an int or as a long in milliseconds.
 */
package com.obdera.dlplayer.listener;

public interface ProgressListener {
    interface SeekListener {
        void setSeekPosition(int position);
        void setSeekPositionMs(long mSecondPosition);
    }
}
