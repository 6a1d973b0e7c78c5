/*
 * Document layer backed by the board module fetched from the manager singleton. inflateViews takes
 * the board view from that module and gives it layout params that fill a LinearLayout parent. Only
 * inflateViews sets the fields, so the other methods do nothing until it has run.
 */
package com.pritaren.liveplus.doc;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.pritaren.liveplus.core.modular.LivePlusBoardModular;

public class LivePlusTDocImpl implements ILivePlusDoc {
  private LivePlusBoardModular tBoardModular;
  private View mDocView;

  @Override
  public View inflateViews(Context context) {
    // Fetched again on every inflate, so a later call replaces the module used by onDestroy and
    // onSnapShot.
    tBoardModular = DLLivePlusICManager.getInstance().getTBoardModular();
    if (tBoardModular != null) {
      // If the module is null, mDocView keeps its earlier value, which is null on the first call,
      // and that is what gets returned.
      mDocView = tBoardModular.getBoard();
    }
    if (mDocView != null) {
      mDocView.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
    return mDocView;
  }

  @Override
  public void setDocBackgroundColor(int color) {
    if (mDocView != null) {
      mDocView.setBackgroundColor(color);
    }
  }

  @Override
  public void onDestroy() {
    // Only the module is uninitialised; mDocView keeps its reference, so a later color change
    // still reaches that view.
    if (tBoardModular != null) {
      tBoardModular.unInit();
    }
  }

  @Override
  public void onSnapShot(String filePath) {
    if (tBoardModular != null) {
      tBoardModular.snapShot(filePath);
    }
  }
}
