/*
 * A modal hint dialog with one tappable text: the constructor inflates, locks and sizes it, and
 * showWithClickListener wires that text to the caller's listener and shows the dialog. Back
 * presses and outside touches do not close it, so closing is left to code such as the listener
 * passed in.
 */
package com.pritaren.postgraduate.newliving.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pritaren.postgraduate.R;

public class ReplayHintDialog extends Dialog {
    private TextView hintText;

    public ReplayHintDialog(Context context) {
        super(context);

        initialize(context);
    }

    private void initialize(Context context) {

        initLayout(context);
    }

    /**
     * Each call replaces the text's previous click listener; a null listener makes taps do
     * nothing. Any exception while wiring or showing is printed and swallowed, so a failed show
     * leaves the dialog hidden without telling the caller.
     */
    public void showWithClickListener(final View.OnClickListener clickListener){
        try {
            if (hintText != null) {
                hintText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener!=null){
                            clickListener.onClick(v);
                        }
                    }
                });
            }
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLayout(Context context) {
        View view = View.inflate(context, R.layout.dialog_replay_hint, null);
        hintText = (TextView) view.findViewById(R.id.tv_dialog_only_one);
        this.setContentView(view);
        // Both flags are off so the user cannot dismiss the hint without going through the text's
        // click handler or code calling dismiss.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width is three quarters of the shorter screen side, so it stays the same in both
        // orientations: a 1080x1920 screen gives 810 pixels.
        lp.width = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 4; // 宽度
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setContentView(view);
    }
}
