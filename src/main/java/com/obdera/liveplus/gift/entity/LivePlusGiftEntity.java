/*
 * Holds one gift as strings: id, name, price, free count and three image addresses. The list
 * adapter reads the name, list image, price and free count. isFreeGift decides whether a row shows
 * the price or the count.
 */
package com.obdera.liveplus.gift.entity;

public class LivePlusGiftEntity {
    public static final String FREE_GIFT_TAG = "0";
    private String id;
    private String giftName;
    private String giftPrice;
    private String freeCount;
    private String dialogImage;
    private String listImage;
    private String popImage;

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

    /**
     * True for every freeCount except exactly "0", including null; "0" gives false, so
     * FREE_GIFT_TAG marks the entries that are shown by price.
     */
    public boolean isFreeGift(){
        return !FREE_GIFT_TAG.equals(freeCount);
    }

}
