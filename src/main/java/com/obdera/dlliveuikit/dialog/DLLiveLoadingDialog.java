/*
 * Loading dialog with a message and a spinning image, centered on screen. init sets the layout and
 * looks up the views once per construction, so setMessage and setHorizontal can be chained right
 * after construction and before show. The spin is started from onWindowFocusChanged, which runs
 * after the window is on screen. The stored context is kept only to load the rotation animation.
 */
package com.obdera.dlliveuikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.live.uikit.R;

/**
 * loading dialog
 */

public class DLLiveLoadingDialog extends Dialog {


    private TextView tvMsg;
    private ImageView imageView;
    private LinearLayout linearLayout;
    private Context context;

    public DLLiveLoadingDialog(Context context) {
        super(context, R.style.liveLoginDialogstyle);
        this.context = context;
        init();
    }

    public DLLiveLoadingDialog(Context context, int themResId) {
        super(context, themResId);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(R.layout.live_loading_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        imageView = (ImageView) this.findViewById(R.id.tv_loadingImageView);
        tvMsg = (TextView) this.findViewById(R.id.tv_loadingmsg);
        linearLayout = (LinearLayout) this.findViewById(R.id.id_ll_loadingLinearLayout);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, gain or loss, so the rotation is restarted each time.
        rotate(context, imageView);
    }

    /**
     * set text
     */
    public DLLiveLoadingDialog setMessage(String strMessage) {
        tvMsg.setText(strMessage);
        return this;
    }

    /**
     * set view type，true: horizontal ，false: vertical
     */
    public DLLiveLoadingDialog setHorizontal(boolean isHorizontal) {
        if (isHorizontal) {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Centers the image vertically next to the text once the row is horizontal.
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * Shared helper that spins any view with the rotate_loading_circle animation.
     */
    public static void rotate(Context context, View view) {
        // load animation
        Animation ra = AnimationUtils.loadAnimation(context, R.anim.rotate_loading_circle);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the speed constant, so each repeat joins the next without
        // slowing down.
        ra.setInterpolator(lin);
        // Makes the view visible first, so the animation shows even if the view was hidden.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(ra);// 开始动画
    }
}
