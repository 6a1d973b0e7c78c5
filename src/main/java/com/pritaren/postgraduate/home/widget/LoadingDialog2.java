/*
 * Centered loading dialog with an animated image and a message; the constructor looks both views
 * up, so setMessage and setHorizontal can be chained right after creating it.
 */
package com.pritaren.postgraduate.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.AnimationHelper;

/**
 * 功能：问答加载弹窗
 */
public class LoadingDialog2 extends Dialog {
    private Context context;
    private ImageView loadingImage;
    private TextView loadingMessage;
    private LinearLayout loadingLayout;

    public LoadingDialog2(Context context) {
        super(context, R.style.ask_loading);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.ask_upload_dailog);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;

        loadingImage = findViewById(R.id.tv_loadingImageView);
        loadingMessage = findViewById(R.id.tv_loadingmsg);
        loadingLayout = findViewById(R.id.id_ll_loadingLinearLayout);
    }

    /**
     * Starts the animation on every focus change, gained or lost, without calling super.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AnimationHelper.startLoadingAnimation(context, loadingImage);
    }

    public LoadingDialog2 setMessage(String msg) {
        loadingMessage.setText(msg);
        return this;
    }

    /**
     * Only switches to horizontal; passing false leaves orientation and image params as they were.
     * The image gets new WRAP_CONTENT params, replacing any size from the layout, with
     * center-vertical gravity so it lines up with the message.
     */
    public LoadingDialog2 setHorizontal(boolean horizontal) {
        if (horizontal) {
            // 水平加载布局
            loadingLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL; // 重点
            loadingImage.setLayoutParams(params);
        }
        return this;
    }
}
