/*
 * Callback for a click on a list item, given its view and position.
 */
package com.pritaren.postgraduate.home.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
