/*
 * A centred loading dialog showing a rotating image, with its message text cleared and its
 * container background removed. Both constructors run the same setup, and the spin is started
 * again whenever the window focus changes.
 */
package com.obdera.dlliveuikit.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.imcommon.ui.R;

public class LoadingDialog extends Dialog {

    /**
     * Kept so the rotation animation resource can be loaded later, in onWindowFocusChanged.
     */
    private final Context context;
    private ImageView imageView;
    private TextView tvMsg;
    private LinearLayout linearLayout;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    public LoadingDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(R.layout.imcommon_ui_view_loading_dialog);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        imageView = findViewById(R.id.tv_loadingImageView);
        tvMsg = findViewById(R.id.tv_loadingmsg);
        linearLayout = findViewById(R.id.id_ll_loadingLinearLayout);
        // The container background and the message are cleared here, so only the spinning image
        // shows.
        linearLayout.setBackground(null);
        tvMsg.setText("");
    }

    /**
     * Runs on every focus change, whether focus is gained or lost. Nothing else in this class
     * starts the animation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        rotate(context, imageView);
    }

    /**
     * Loads the rotation from resources and forces a constant speed with a linear interpolator.
     * The view is made visible before the animation starts, because a hidden view would not show
     * it. The method is static and works on any view.
     */
    public static void rotate(Context context, View view) {
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_loading_circle);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        view.setVisibility(View.VISIBLE);
        view.startAnimation(rotateAnimation);
    }

}
