package com.obdera.liveplus.gift.pop;

/**
 * Called when the user touches outside a DialogCustom.
 */
public interface MyoutDialogClick {
    void myDialogClick();
}
