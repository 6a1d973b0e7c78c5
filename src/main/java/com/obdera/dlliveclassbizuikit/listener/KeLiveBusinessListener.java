/*
 * Callbacks that KeLiveBusinessView fires when one of its five icons is tapped.
 */
package com.obdera.dlliveclassbizuikit.listener;

public interface KeLiveBusinessListener {
    void onGiftClick();

    void onSecKillClick();

    void onLuckClick();

    void onServiceClick();

    void onGiftBankClick();
}
