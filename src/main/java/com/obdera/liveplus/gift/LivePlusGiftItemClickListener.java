/*
 * Callback for a tap on one gift entry in the gift list.
 */
package com.obdera.liveplus.gift;

import com.obdera.liveplus.gift.entity.LivePlusGiftEntity;

/**
 * 礼物item点击监听
 */
public interface LivePlusGiftItemClickListener {
    void onGiftItemClick(LivePlusGiftEntity bean);
}
