/*
 * Shows a given layout as a dialog as wide as the display, pinned to its bottom edge and animated
 * with the dlg_upstyle style. BaseDialog's onCreate applies the layout and then the window
 * settings. The bind methods then find the camera, file and cancel buttons in that layout and give
 * each a listener and text, so call them only after the dialog is created, for example after
 * show().
 */
package com.pritaren.postgraduate.faq.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pritaren.postgraduate.R;

public class BottomChoiceDialog extends BaseDialog {

    private int layoutId;
    private Button cameraButton;
    private Button fileButton;
    private Button cancelButton;
    private Context context;

    public BottomChoiceDialog(Context context, int theme, int layoutId) {
        super(context, theme, layoutId);
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public void initContent() {
        setContentView(layoutId);
    }

    @Override
    public void configureWindow() {
        Window dialogWindow = getWindow();
        // Display width in pixels, copied into the layout params so the dialog spans the whole
        // screen width.
        int width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        dialogWindow.setWindowAnimations(R.style.dlg_upstyle);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    public void bindCameraAndFileButtons(View.OnClickListener onClickListener, CharSequence...
            texts) {
        cameraButton = (Button) findViewById(R.id.btn_camera);
        fileButton = (Button) findViewById(R.id.btn_file);
        cameraButton.setOnClickListener(onClickListener);
        fileButton.setOnClickListener(onClickListener);
        // texts needs at least two entries, the camera label first and the file label second;
        // fewer throws ArrayIndexOutOfBoundsException.
        cameraButton.setText(texts[0]);
        fileButton.setText(texts[1]);
    }

    public void bindCancelButton(View.OnClickListener onClickListener, CharSequence text) {
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(onClickListener);
        cancelButton.setText(text);
    }
}
