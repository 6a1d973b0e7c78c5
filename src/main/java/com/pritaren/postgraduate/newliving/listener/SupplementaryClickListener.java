package com.pritaren.postgraduate.newliving.listener;

/**
 * A tap on a supplementary section of a replay. The lists call onSupplementaryClick; the screens
 * implement it under the names onItemSelected or onTimeSelected, so each hands on to the next.
 */
public abstract class SupplementaryClickListener {
    public void onSupplementaryClick(String time) {
        onItemSelected(time);
    }

    public void onItemSelected(String time) {
        onTimeSelected(time);
    }

    public void onTimeSelected(String time) {
    }
}
