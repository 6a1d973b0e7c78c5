package com.obdera.imageloadlib.options;

import com.obdera.imageloadlib.listener.DownloadProgressListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download progress listeners by image url, read by ProgressResponseBody.
 */
public class ProgressListeners {
    public static final Map<String, DownloadProgressListener> listenerMap = new ConcurrentHashMap<>();
}
