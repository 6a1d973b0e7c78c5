/*
 * Callback that reports a chosen item by its position index.
 */
package com.pritaren.postgraduate.newplayer.video.free;

public interface OnChoiceListener {
    void onChoice(int position);
}
