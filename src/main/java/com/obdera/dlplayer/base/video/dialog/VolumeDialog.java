/*
 * Shows volume as a percentage, in text and a progress bar, in a popup 25dp below the top of the
 * hosting activity's window, opening it only when hidden.
 */
package com.obdera.dlplayer.base.video.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.PlayerLog;

public class VolumeDialog extends BasePlayerDialog {
	
	private TextView valueText;
	private ProgressBar progressBar;
	
	public VolumeDialog(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		rootView = inflater.inflate(R.layout.dlplayer_dialog_volume, null);
		ImageView iconImage = (ImageView) rootView.findViewById(R.id.dlplayer_dialog_volume);
		valueText = (TextView) rootView.findViewById(R.id.dlplayer_dialog_volume_value);
		progressBar = (ProgressBar) rootView.findViewById(R.id.dlplayer_dialog_volume_progressbar);

	}

	public void show(Object... args) {
		if (args == null) {
			PlayerLog.warn("VolumeDialog", "show args is null, return!");
			return;
		}
		int rate = 0;
		if (!isShowing()) {
			showAtLocation(anchorFor(getContentView()), Gravity.TOP, 0, PlayerUtil.dpToPx(getContentView().getContext(), 25));
		}
		// args must hold value then max as Integers.
		int value = (Integer) args[0];
		int max = (Integer) args[1];
		if (max != 0) {
			// Integer percentage of max, truncated: value 7 and max 15 give 700 / 15 = 46. A max
			// of 0 leaves the rate at 0, and anything over 100 is capped.
			rate =  (int) ((value * 100) / max);
		}
		if (rate > 100) {
			rate = 100;
		}
		valueText.setText("" + rate);
		progressBar.setProgress(rate);
	}

	/**
	 * Walks ContextWrapper base contexts to an Activity and returns its decor view. Without one it
	 * falls back to the content view itself, unlike BrightnessDialog, which returns null.
	 */
	private static View anchorFor(View contentView) {
		Context context = contentView.getContext();
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return ((Activity) context).getWindow().getDecorView();
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return contentView;
	}
}
