/*
 * Callback through which the gift pops report a gift to be sent.
 */
package com.obdera.liveplus.gift;

/**
 * 送礼物监听
 */
public interface LivePlusGiftListener {
    void givingGifts(String userId, String roomId, String giftId, String giftNum);
}
