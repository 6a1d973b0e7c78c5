/*
 * Popup that shows a brightness number and a progress bar near the top of the screen. show takes
 * the new brightness and the maximum as its first two arguments; calls with fewer than two are
 * ignored.
 */
package com.obdera.dlliveuikit.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.live.uikit.R;

public class DLBrightnessDialog extends BasePlayerDialog {

    private static final String TAG = "BrightnessDialog";

    protected TextView mDialogBrightnessTextView;

    protected ProgressBar mDialogBrightnessProgressBar;
    /**
     * Top offset shared with DLVolumeDialog, passed through a_2.a with the view's context before
     * use.
     */
    public final static int POPUP_MARGIN_TOP = 25;
    
    public DLBrightnessDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mRootView = inflater.inflate(R.layout.live_replayer_dialog_brightness, null);
        mDialogBrightnessTextView = (TextView) mRootView.findViewById(R.id.tv_brightness);
        mDialogBrightnessProgressBar = (ProgressBar) mRootView.findViewById(R.id.brightness_progressbar);
    }

    @Override
    public void show(Object... objs) {
        if (objs == null) {
            return;
        }
        if (objs.length > 1) {
            // Both entries must be Integer values; anything else makes the unboxing cast throw.
            int newBrightness = (int) objs[0];
            int total = (int) objs[1];
            // The max is set before the progress so the new value is measured against the current
            // range, e.g. 128 with max 255 fills about half the bar.
            mDialogBrightnessProgressBar.setMax(total);
            // Repeated calls while visible only refresh the text and bar; the position is left
            // unchanged.
            if(!isShowing()){
                showAtLocation(getContentView(),Gravity.TOP,0,com.bokecc.common.utils.a_2.a(getContentView().getContext(),POPUP_MARGIN_TOP));
            }
            mDialogBrightnessTextView.setText(newBrightness + "");
            mDialogBrightnessProgressBar.setProgress(newBrightness);
        }
    }

}
