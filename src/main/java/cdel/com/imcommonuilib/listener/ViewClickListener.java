/*
 * Callback receiving the clicked view with its position and subPosition.
 */
package cdel.com.imcommonuilib.listener;

import android.view.View;

public interface ViewClickListener {
  void onItemClick(View view, int position, int subPosition);
}
