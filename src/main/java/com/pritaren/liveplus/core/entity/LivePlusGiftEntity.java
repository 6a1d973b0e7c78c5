/*
 * Holds one gift's display data as strings (ID, name, price, dialog, list and pop-up images, and a
 * free-use count). isFreeGift reads the count against FREE_GIFT_TAG to tell free gifts from paid
 * ones.
 */
package com.pritaren.liveplus.core.entity;

/**
 * 直播礼物实体类
 */

public class LivePlusGiftEntity {

    /**
     * This is the freeCount value that marks a paid gift. The match is exact string equality, so
     * "00" or " 0" would not match it.
     */
    public static final String FREE_GIFT_TAG = "0";

    private String id;
    private String giftName;
    private String giftPrice;
    private String dialogImage;
    private String listImage;
    /**
     * 礼物弹出的动画
     */
    private String popImage;
    /**
     * 免费礼物次数  0、表示收费 否则，表示有免费次数
     */
    private String freeCount;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getDialogImage() {
        return dialogImage;
    }

    public void setDialogImage(String dialogImage) {
        this.dialogImage = dialogImage;
    }

    public String getListImage() {
        return listImage;
    }

    public String getPopImage() {
        return popImage;
    }

    public void setPopImage(String popImage) {
        this.popImage = popImage;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public String getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(String freeCount) {
        this.freeCount = freeCount;
    }

    public boolean isFreeGift() {
        // The constant is the receiver of equals, so a null freeCount throws nothing and counts as
        // free. For example, "0" gives false, "3" gives true and null gives true.
        return !FREE_GIFT_TAG.equals(freeCount);
    }
}
