package com.obdera.dlbizplayer.video;

import android.os.Handler;
import android.os.Looper;

import com.obdera.player.core.PlayerApi;

/**
 * A live session played through the video player: while it runs, pausing sends message 5 to its
 * handler and the session may take over the end of playback.
 */
public class BizLiveManager {

    private static final BizLiveManager INSTANCE = new BizLiveManager();

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CompletionInterceptor completionInterceptor = new CompletionInterceptor();
    private boolean running;

    public static BizLiveManager getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    public static class CompletionInterceptor {
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        /** The session ends with the video. */
        public void onCompletion(BizVideoPlayerView view, PlayerApi player) {
            INSTANCE.stop();
        }
    }
}
