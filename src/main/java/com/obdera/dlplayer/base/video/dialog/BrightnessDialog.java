/*
 * Shows a brightness value as a number and a progress bar in a popup 25dp below the top of the
 * hosting activity's window. Each show call updates both, and opens the popup only if it is
 * hidden.
 */
package com.obdera.dlplayer.base.video.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.PlayerLog;

public class BrightnessDialog extends BasePlayerDialog {
  
  private TextView valueText;
  private ProgressBar progressBar;
  
  public BrightnessDialog(Context context) {
    super(context);
  }

  @Override
  protected void initView() {
    rootView = inflater.inflate(R.layout.dlplayer_dialog_brightness, null);
    valueText = (TextView) rootView.findViewById(R.id.dlplayer_dialog_brightness_value);
    progressBar = (ProgressBar) rootView.findViewById(R.id.dlplayer_dialog_brightness_progress);

  }

  /**
   * args must hold two Integers, value then max, and the value is shown raw rather than as a
   * percentage. Failures while opening the popup are caught and printed, and the text and bar are
   * still updated.
   */
  public void show(Object... args) {
    if (args == null) {
      PlayerLog.warn("BrightnessDialog", "show args is null, return!");
      return;
    }
    int value = (Integer) args[0];
    int max = (Integer) args[1];
    progressBar.setMax(max);
    if (!isShowing()) {
      try {
        showAtLocation(anchorFor(getContentView().getContext()), Gravity.TOP, 0, PlayerUtil.dpToPx(getContentView().getContext(), 25));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    
    valueText.setText("" + value);
    progressBar.setProgress(value);
  }

  /**
   * Unwraps ContextWrapper base contexts until an Activity is found and returns its decor view, or
   * null when the chain holds no Activity.
   */
  private static View anchorFor(Context context) {
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return ((Activity) context).getWindow().getDecorView();
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

}
