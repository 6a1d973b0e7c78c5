package com.pritaren.postgraduate.shopping.audio;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the microphone into one AMR file for the customer-service chat.
 */
public class AudioRecorder {
    private final String path;
    private MediaRecorder recorder;

    public AudioRecorder(String path) {
        this.path = path;
    }

    public void start() throws IOException {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
        recorder.prepare();
        recorder.start();
    }

    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stopped before any audio came in: the file stays empty
            }
            recorder.release();
            recorder = null;
        }
    }

    public String getPath() {
        return path;
    }
}
