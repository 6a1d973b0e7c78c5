/*
 * Loading dialog fragment that shows login_loading_dialog, with an animated image and an optional
 * message. newInstance packs the message and a horizontal flag into the arguments, and initViews
 * reads them back. Each onResume centres the window and starts the image animation through
 * AnimationHelper.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.AnimationHelper;

public class LoadingDialog extends BaseDialogFragment {
    LinearLayout loadingLayout;
    ImageView loadingImage;
    TextView loadingMsg;

    /**
     * 显示加载弹框
     *
     * @param msg        信息
     * @param horizontal 是否水平显示
     */
    public static LoadingDialog newInstance(String msg, boolean horizontal) {
        // The values are stored as arguments because arguments survive when the fragment is
        // recreated, which fields set in a factory method would not.
        final LoadingDialog dialog = new LoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putBoolean("horizontal", horizontal);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void configureWindow(Window window) {
        window.getAttributes().gravity = Gravity.CENTER;
        // Runs on every resume, so the animation is started again each time the dialog comes back
        // to the foreground.
        AnimationHelper.startLoadingAnimation(context, loadingImage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the SmartDialog style that applyStyle set inside super.onCreate, because this
        // call runs after it.
        setStyle(STYLE_NO_FRAME, R.style.MyDialogStyle);
    }

    @Override
    protected void initViews(View mainView) {
        loadingLayout = mainView.findViewById(R.id.id_ll_loadingLinearLayout);
        loadingImage = mainView.findViewById(R.id.tv_loadingImageView);
        loadingMsg = mainView.findViewById(R.id.tv_loadingmsg);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String msg = bundle.getString("msg");
            // A null or empty message leaves the text that the layout already defines.
            if (!TextUtils.isEmpty(msg)) {
                loadingMsg.setText(msg);
            }
            // Horizontal mode puts the image beside the text, at wrap_content size and centred
            // vertically; otherwise the layout's own orientation is kept.
            if (bundle.getBoolean("horizontal")) {
                loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                loadingImage.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_loading_dialog;
    }
}
