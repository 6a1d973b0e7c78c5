/*
 * Holds the playlist and answers navigation questions about it: which item comes after or before a
 * given one under a play mode, and whether an item is first or last. Items are found with
 * List.indexOf, so equals decides which entry matches. With an empty or unset list or a null item,
 * the finders return null and isFirstItem and isLastItem return true.
 */
package com.obdera.dlplayer.util;

import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.player.PlayerLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayerListManager {
    private List<PlayerItem> playerItems;

    public void setPlayerItems(List<PlayerItem> list) {
        if (this.playerItems == null) {
            this.playerItems = new ArrayList<>();
        }
        // The same-instance check matters: passing the list returned by getPlayerItems would
        // otherwise be cleared before addAll and end up empty.
        if (this.playerItems != null && this.playerItems != list) {
            clearItems();
            // The caller's items are copied, so later changes to that list do not affect this
            // playlist.
            this.playerItems.addAll(list);
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<PlayerItem> getPlayerItems() {
        return this.playerItems;
    }

    public PlayerItem findNextItem(PlayerItem playerItem, int playMode) {
        if (isInvalidQuery(playerItem)) {
            PlayerLog.warn("PlayerListManager", "findNextMediaFile mPlayerItemList is null,retrun!");
            return null;
        }
        int size = this.playerItems.size();
        int indexOf = this.playerItems.indexOf(playerItem);
        // Mode 1 wraps around, 3 picks a random index (possibly the same item), 4 returns the same
        // item, and any other mode stops at the end.
        switch (playMode) {
            case 1:
                // With 5 items, index 4 wraps to 0; a single item gives null even in this mode.
                if (size <= 1) {
                    indexOf = -1;
                    break;
                } else if (indexOf != size - 1) {
                    indexOf++;
                    break;
                } else {
                    indexOf = 0;
                    break;
                }
            case 3:
                indexOf = new Random().nextInt(this.playerItems.size());
                break;
            case 4:
                // Mode 4 keeps the index, so an item missing from the list (-1) gives null.
                break;
            default:
                // Here and in mode 1, an item not in the list (index -1) moves to index 0.
                if (size <= 1 || indexOf == size - 1) {
                    indexOf = -1;
                    break;
                } else {
                    indexOf++;
                    break;
                }
        }
        PlayerLog.info("PlayerListManager", "findNextMediaFile finalPosition: " + indexOf + "/" + size);
        if (indexOf <= -1) {
            return null;
        }
        return this.playerItems.get(indexOf);
    }

    public PlayerItem findPreviousItem(PlayerItem playerItem, int playMode) {
        if (isInvalidQuery(playerItem)) {
            PlayerLog.warn("PlayerListManager", "findPreMediaFile mPlayerItemList is null,retrun!");
            return null;
        }
        int size = this.playerItems.size();
        int indexOf = this.playerItems.indexOf(playerItem);
        // Same modes as findNextItem, stepping backward: mode 1 wraps index 0 to size - 1.
        switch (playMode) {
            case 1:
                if (size <= 1) {
                    indexOf = -1;
                    break;
                } else if (indexOf != 0) {
                    indexOf--;
                    break;
                } else {
                    indexOf = size - 1;
                    break;
                }
            case 3:
                indexOf = new Random().nextInt(this.playerItems.size());
                break;
            case 4:
                break;
            default:
                // Here and in mode 1, an item not in the list goes to -2, so the result is null.
                if (size <= 1 || indexOf == 0) {
                    indexOf = -1;
                    break;
                } else {
                    indexOf--;
                    break;
                }
        }
        PlayerLog.info("PlayerListManager", "findPreMediaFile finalPosition: " + indexOf + "/" + size);
        if (indexOf <= -1) {
            return null;
        }
        return this.playerItems.get(indexOf);
    }

    public boolean isLastItem(PlayerItem playerItem) {
        boolean result = true;
        if (isInvalidQuery(playerItem)) {
            PlayerLog.warn("PlayerListManager", "isLastPlayerItem mPlayerItemList is null,retrun!");
            return true;
        }
        int size = this.playerItems.size();
        // An item not in the list gives 0 != size, so it is not last.
        if (this.playerItems.indexOf(playerItem) + 1 != size) {
            result = false;
        }
        PlayerLog.info("PlayerListManager", "isLastPlayerItem: " + result);
        return result;
    }

    public boolean isFirstItem(PlayerItem playerItem) {
        boolean result = true;
        if (isInvalidQuery(playerItem)) {
            PlayerLog.warn("PlayerListManager", "isFirstPlayerItem mPlayerItemList is null,retrun!");
            return true;
        }
        // An item not in the list is not first either.
        if (this.playerItems.indexOf(playerItem) != 0) {
            result = false;
        }
        PlayerLog.info("PlayerListManager", "isFirstPlayerItem: " + result);
        return result;
    }

    public void clearItems() {
        if (this.playerItems != null) {
            PlayerLog.info("PlayerListManager", "mPlayerItemList clear");
            this.playerItems.clear();
        }
    }

    private boolean isInvalidQuery(PlayerItem playerItem) {
        return this.playerItems == null || this.playerItems.size() <= 0 || playerItem == null;
    }
}
