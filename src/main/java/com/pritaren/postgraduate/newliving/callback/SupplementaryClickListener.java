package com.pritaren.postgraduate.newliving.callback;

/**
 * A tap on a supplementary section of a replay.
 */
public abstract class SupplementaryClickListener {
    public void onSupplementaryClick(String time) {
    }
}
