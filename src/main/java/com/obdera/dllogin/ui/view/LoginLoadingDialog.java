/*
 * Shows a centred loading dialog with a spinning image and a message line, inflated from a layout
 * as soon as the dialog is constructed. Callers chain setMessage and setHorizontal to fill in the
 * text and optionally place the image beside it, and the spin animation is started from the focus
 * callback.
 */
package com.obdera.dllogin.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.dllogin.R;
import com.obdera.dllogin.attention.LoadingAnimator;

/*
 * 加载中转圈dialog
 */
public class LoginLoadingDialog extends Dialog {
    private LinearLayout container;
    private ImageView loadingImage;
    private TextView messageText;
    private Context context;

    public LoginLoadingDialog(Context context) {
        // The dialog style is handed to the Dialog constructor before initView runs, so the
        // content is inflated into a window that already carries that theme.
        super(context, R.style.MyDialogStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.login_loading_dialog);
        // Gravity is set on the window attributes so the dialog sits in the middle of the screen
        // rather than where the style would place it.
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        loadingImage = (ImageView) findViewById(R.id.tv_loadingImageView);
        messageText = (TextView) findViewById(R.id.tv_loadingmsg);
        container = (LinearLayout) findViewById(R.id.id_ll_loadingLinearLayout);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This runs whether focus is gained or lost, because hasFocus is not checked, so the
        // animator may be started more than once during the dialog's life.
        LoadingAnimator.startLoadingAnimation(context, loadingImage);
    }

    /**
     * 设置正文
     */
    public LoginLoadingDialog setMessage(String message) {
        messageText.setText(message);
        return this;
    }

    /**
     * 设置是否横向排列
     */
    public LoginLoadingDialog setHorizontal(boolean isHorizontal) {
        // Passing false changes nothing, so the container keeps the orientation it was inflated
        // with; a dialog made horizontal cannot be switched back here.
        if (isHorizontal) {
            container.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            loadingImage.setLayoutParams(lp);
        }
        return this;
    }


}
