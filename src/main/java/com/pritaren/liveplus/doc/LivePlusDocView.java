/*
 * LinearLayout that hosts the document view built by a LivePlusDocAgent and passes the layer calls
 * on to that agent. The constructors inflate the board view at once and add it to fill the layout,
 * so the manager's board module should be ready before this view is created. After onDestroy the
 * agent and child view are gone, and the background and snapshot calls do nothing.
 */
package com.pritaren.liveplus.doc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LivePlusDocView extends LinearLayout implements ILivePlusDoc {

  /**
   * Created with the view, so initViews always finds an agent on first construction.
   */
  private LivePlusDocAgent livePlusDocAgent = new LivePlusDocAgent();
  private View mDocView;

  public LivePlusDocView(Context context) {
    super(context);
    initViews(context);
  }

  public LivePlusDocView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(Context context) {
    if (livePlusDocAgent != null) {
      mDocView = inflateViews(context);
    }
    // The agent may return null when no board module is available; the layout then stays empty.
    if (mDocView != null) {
      this.addView(mDocView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }

  /**
   * Returning false marks every touch as unhandled and never passes it to children, so the board
   * cannot be touched through this view.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    return false;
  }

  @Override
  public View inflateViews(Context context) {
    // Lets inflateViews work again after onDestroy has dropped the agent, by creating a fresh one.
    if (livePlusDocAgent == null) {
      livePlusDocAgent = new LivePlusDocAgent();
    }
    return livePlusDocAgent.inflateViews(context);
  }

  @Override
  public void setDocBackgroundColor(int color) {
    if (livePlusDocAgent != null) {
      livePlusDocAgent.setDocBackgroundColor(color);
    }
  }

  @Override
  public void onDestroy() {
    if (livePlusDocAgent != null) {
      livePlusDocAgent.onDestroy();
      // Clearing the agent makes later background and snapshot calls no-ops instead of touching
      // the destroyed layer.
      livePlusDocAgent = null;
    }
    if (mDocView != null) {
      removeView(mDocView);
      mDocView = null;
    }
  }

  @Override
  public void onSnapShot(String filePath) {
    if (livePlusDocAgent != null) {
      livePlusDocAgent.onSnapShot(filePath);
    }
  }
}
