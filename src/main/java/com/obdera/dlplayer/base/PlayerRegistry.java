package com.obdera.dlplayer.base;

import java.lang.ref.WeakReference;

/**
 * Remembers the player controller that was set up last, for the media buttons and the notification.
 */
public class PlayerRegistry {

    private static final PlayerRegistry INSTANCE = new PlayerRegistry();

    private WeakReference<BasePlayerController> current = new WeakReference<>(null);

    public static PlayerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(BasePlayerController controller) {
        current = new WeakReference<>(controller);
    }

    public BasePlayerController getController() {
        return current.get();
    }

    public BasePlayerController getCurrentController() {
        return current.get();
    }
}
