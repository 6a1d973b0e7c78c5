/*
 * Calls the inherited uploadRecords with the caller's flag and a fixed false.
 */
package com.pritaren.postgraduate.hlsplayer.helper;

public class PlaybackStarter extends RecordUploadUtil {

    public static void startPlayback(boolean uploadRecord) {
        uploadRecords(uploadRecord, false);
    }
}
