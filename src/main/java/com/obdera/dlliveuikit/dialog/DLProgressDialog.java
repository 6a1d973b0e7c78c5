/*
 * Seek popup that shows a seek preview centered over an anchor view. show reads four positional
 * arguments: anchor view, seek delta, current position and total duration, all in milliseconds. It
 * places the popup on first display, then writes the delta in seconds, the target time over the
 * duration, a percent bar and a forward or backward icon. Later calls while visible only refresh
 * these values.
 */
package com.obdera.dlliveuikit.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.dlliveuikit.util.TimeUtil;
import com.obdera.live.uikit.R;

public class DLProgressDialog extends BasePlayerDialog {
	private static final String TAG = "ProgressDialog";

	private ProgressBar mDialogProgressBar;
	private TextView deltaDialogTv, durationDialogTv, positionDialogTv;
	private ImageView forwardBackwardIcon;

	public DLProgressDialog(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mRootView = inflater.inflate(R.layout.player_dialog_progress, null);
		mDialogProgressBar = (ProgressBar) mRootView.findViewById(R.id.duration_progressbar);
		positionDialogTv = (TextView) mRootView.findViewById(R.id.tv_current);
		durationDialogTv = (TextView) mRootView.findViewById(R.id.tv_duration);
		deltaDialogTv = (TextView) mRootView.findViewById(R.id.tv_delta);
		forwardBackwardIcon = (ImageView) mRootView.findViewById(R.id.duration_image_tip);
	}

	@Override
	public void show(Object... objs) {
		if (objs == null) {
			return;
		}
		// Fewer than four arguments throw an index error, and non-Integer entries fail the casts
		// below.
		View anchor = (View) objs[0];
		if (anchor == null) {
			return;
		}
		int deltaPosition = (int) objs[1];
		int currentPositon = (int) objs[2];
		int total = (int) objs[3];
		int[] location = new int[2];
		// These are the measured sizes set in the base class, used to center the popup.
		int wid = getWidth();
		int height = getHeight();
		if (anchor != null) {
			anchor.getLocationOnScreen(location);
			int anchorWidth = anchor.getWidth();
			int anchorHeight = anchor.getHeight();
			if(!isShowing()){
				// Centers the popup on the anchor, e.g. anchor at (100, 200) sized 800x450 with a
				// 200x100 popup gives x = 100 + 400 - 100 = 400 and y = 200 + 225 - 50 = 375.
				showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchorWidth / 2 - wid / 2, location[1] + anchorHeight / 2 - height / 2);
			}
		}else{
			if(!isShowing()){
				showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
			}
		}
		// Integer division truncates toward zero: 10500 shows "+10", -1500 shows "-1", and 0 or
		// anything from -999 to 999 shows "0" or "+0" by sign.
		deltaDialogTv.setText((deltaPosition > 0 ? "+" : "") + deltaPosition / 1000
				+ anchor.getContext().getResources().getString(R.string.live_second));
		// The target position is not clamped, so a delta past either end is formatted as given.
		positionDialogTv.setText(TimeUtil.DataFormat(currentPositon + deltaPosition) + "/");
		durationDialogTv.setText(TimeUtil.DataFormat(total));
		// Percent of the target position. For example, (30000 + 10000) * 100 / 80000 = 50. A total
		// of 0 shows 0.
		mDialogProgressBar.setProgress(total != 0 ? (100 * (currentPositon + deltaPosition))/total : 0);
		// A delta of zero shows the backward icon.
		if (deltaPosition > 0) {
			forwardBackwardIcon.setBackgroundResource(R.drawable.live_replayer_forward_icon);
		} else {
			forwardBackwardIcon.setBackgroundResource(R.drawable.live_replayer_backward_icon);
		}
	}

}
