/*
 * Receives back presses; when set, the video controller calls it instead of finishing the
 * activity.
 */
package com.obdera.dlplayer.listener;

public interface PhoneButtonListener {

    void onBackClick();

}
