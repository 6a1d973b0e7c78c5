/*
 * Shows a seek preview popup centred over a parent view: the offset in seconds, the target time
 * over the total, and the target as a percentage bar, optionally mirrored onto a SeekBar. Every
 * call recomputes all values, but only a call made while hidden opens the popup.
 */
package com.obdera.dlplayer.base.video.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.PlayerLog;

public class ProgressDialog2 extends BasePlayerDialog {

  private ProgressBar progressBar;
  
  private TextView positionText;
  
  private TextView durationText;
  
  private TextView deltaText;
  
  public ProgressDialog2(Context context) {
    super(context);
  }

  @Override
  protected void initView() {
    rootView = inflater.inflate(R.layout.dlplayer_dialog_progress, null);
    progressBar = (ProgressBar) rootView
        .findViewById(R.id.dlplayer_dialog_progress_progressbar);
    positionText = (TextView) rootView.findViewById(R.id.dlplayer_dialog_progress_position);
    durationText = (TextView) rootView.findViewById(R.id.dlplayer_dialog_progress_duration);
    deltaText = (TextView) rootView.findViewById(R.id.dlplayer_dialog_progress_delta);
  }

  public void show(Object... args) {
    try {
      if (args == null) {
        PlayerLog.warn("ProgressDialog", "show args is null, return!");
        return;
      }
      View parent = (View) args[0];
      if (parent == null) {
        PlayerLog.warn("ProgressDialog", "show parent is null, return!");
        return;
      }
      // Expected args are [0] parent View, [1] SeekBar or null, [2] delta, [3] position and [4]
      // duration, the last three as Integers. Any bad cast or missing element is caught below and
      // printed.
      double delta = (Integer) args[2];
      SeekBar seekBar = (SeekBar) args[1];
      double position = (Integer) args[3];
      double duration = (Integer) args[4];
      int[] location = new int[2];
      int w = this.getWidth();
      int h = this.getHeight();
      if (parent != null) {
        parent.getLocationOnScreen(location);
        int pw = parent.getWidth();
        int ph = parent.getHeight();
        if (!isShowing()) {
          showAtLocation(parent, Gravity.NO_GRAVITY,
                  location[0] + pw / 2 - w / 2,
                  location[1] + ph / 2 - h / 2);
        }
      } else {
        if (!isShowing()) {
          showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
        }
      }
      // Negative values carry their own minus sign, so only positive ones get a plus. For example,
      // delta 5000 shows as +5.0 followed by the seconds string.
      deltaText.setText((delta > 0 ? "+" : "") + (delta / 1000) + parent.getContext().getResources().getString(R.string.dlplayer_dialog_progress_second));
      positionText.setText(PlayerUtil.formatDuration((int) (position + delta)) + "/");
      durationText.setText(PlayerUtil.formatDuration((int) duration));
      // Target as a fraction of duration: position 30000, delta 5000 and duration 70000 give 100 *
      // 35000 / 70000 = 50 here, and 500 for the SeekBar, which is scaled by 1000.
      progressBar.setProgress((int) (100 * (position + delta) / duration));
      if (seekBar != null) {
        seekBar.setProgress((int) (1000 * (position + delta) / duration));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
