/*
 * Callback receiving the long-clicked view with its position and subPosition.
 */
package cdel.com.imcommonuilib.listener;

import android.view.View;

public interface ViewLongClickListener {

  void onItemLongClick(View view, int position, int subPosition);
}
