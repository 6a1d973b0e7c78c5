/*
 * Popup that shows the volume as a percentage near the top of the screen, using the same top
 * offset as the brightness popup. show takes the new volume and the maximum volume as its first
 * two arguments. Unlike the brightness popup, it appears for any non-null argument list; the
 * values are updated only when two or more are given.
 */
package com.obdera.dlliveuikit.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.live.uikit.R;

public class DLVolumeDialog extends BasePlayerDialog {

	private static final String TAG = "VolumeDialog";

	protected ImageView mDialogVolumeImageView;

	protected TextView mDialogVolumeTextView;

	protected ProgressBar mDialogVolumeProgressBar;

	public DLVolumeDialog(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mRootView = inflater.inflate(R.layout.live_replayer_dialog_volume, null);
		mDialogVolumeImageView = (ImageView) mRootView.findViewById(R.id.volume_image_tip);
		mDialogVolumeTextView = (TextView) mRootView.findViewById(R.id.tv_volume);
		mDialogVolumeProgressBar = (ProgressBar) mRootView.findViewById(R.id.volume_progressbar);
	}

	@Override
	public void show(Object... objs) {
		if (objs == null) {
			return;
		}
		// The popup is shown before the argument count is checked, so a single argument still
		// displays it with old values.
		if(!isShowing()){
			showAtLocation(getContentView(),Gravity.TOP,0,com.bokecc.common.utils.a_2.a(getContentView().getContext(),DLBrightnessDialog.POPUP_MARGIN_TOP));
		}
		if (objs.length > 1) {
			int newVolume = (int) objs[0];
			int index = (int) objs[1];
			// Converts to a percent with integer division, e.g. 7 of 15 gives 700 / 15 = 46; a
			// maximum of 0 throws an ArithmeticException.
			int volume = newVolume * 100 / index;
			// The cap keeps values above the maximum from passing 100.
			if (volume > 100) {
				volume = 100;
			}
			mDialogVolumeTextView.setText(volume + "");
			mDialogVolumeProgressBar.setProgress(volume);
		}
	}

}
