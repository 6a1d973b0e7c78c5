/*
 * Process-wide holder for the current video parts and player items. It is created lazily on the
 * first getInstance call through the nested holder class. The lists are stored and returned by
 * reference, are null until set, and have no locking around them.
 */
package com.pritaren.postgraduate.newplayer.video;

import com.obdera.dlplayer.domain.PlayerItem;
import com.pritaren.postgraduate.course.entity.VideoPart;

import java.util.List;

public class PlayerDataHolder {

    private List<VideoPart> videoParts;
    private List<PlayerItem> playerItems;

    // 单例
    private static final class InstanceHolder {
        /**
         * Created once, when InstanceHolder is first initialised; the JVM's class initialisation
         * guarantees that.
         */
        private static final PlayerDataHolder INSTANCE = new PlayerDataHolder();
    }

    private PlayerDataHolder() {
    }

    public static PlayerDataHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public List<VideoPart> getVideoParts() {
        return videoParts;
    }

    public void setVideoParts(List<VideoPart> videoParts) {
        this.videoParts = videoParts;
    }

    public List<PlayerItem> getPlayerItems() {
        return playerItems;
    }

    public void setPlayerItems(List<PlayerItem> playerItems) {
        this.playerItems = playerItems;
    }
}
