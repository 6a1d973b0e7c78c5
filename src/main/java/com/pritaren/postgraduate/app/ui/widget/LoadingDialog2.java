/*
 * Shows a loading dialog whose content is inflated once in the constructor, with its spinner image
 * animated through the shared helper. Showing restarts the animation with the application context,
 * and dismissing clears it, so each show begins with a fresh spin.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.webbridge.AnimationHelper;

/**
 * 重写dialog
 *
 */

public class LoadingDialog2 extends Dialog {
    private ImageView loadingImage;

    public LoadingDialog2(Context context) {
        super(context, R.style.dialog_untran);
        initView();
    }

    public View initView() {
        View contentView = View.inflate(getContext(), R.layout.loading_view, null);
        setContentView(contentView);
        // 加载文本
        TextView loadingText = contentView.findViewById(R.id.phone_loading_textview);

        loadingImage = contentView.findViewById(R.id.iv_refresh_circle);

        // The animation starts here at construction, before any show. show starts it again, so it
        // is running whichever path comes first.
        AnimationHelper.startLoadingAnimation(getContext(), loadingImage);
        return contentView;
    }

    @Override
    public void show() {
        super.show();
        if(loadingImage != null) AnimationHelper.startLoadingAnimation(ModelApplication.getAppContext(), loadingImage);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(loadingImage != null) loadingImage.clearAnimation();
    }
}
