/*
 * Extends the base dialog so that dismissing also stops any animation on its image, after the base
 * dismissal has run.
 */
package com.pritaren.postgraduate.app.ui.widget.dialog;

import android.widget.ImageView;

/**
 * 带动画的dialog
 *
 */

public class AnimatedDialog extends BaseDialog{

    private ImageView animImage;

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if(animImage != null) animImage.clearAnimation();
    }
}
