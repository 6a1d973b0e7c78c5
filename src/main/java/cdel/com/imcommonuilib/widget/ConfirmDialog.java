/*
 * Two-button confirmation dialog whose message and button labels come from fragment arguments. It
 * reports the right button as onConfirm and the left button as onCancel through the public
 * listener field.
 */
package cdel.com.imcommonuilib.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cdel.com.imcommonuilib.R;

/**
 * <p>描述：确认对话框</p>
 */

public class ConfirmDialog extends BaseDialogFragment {
    /**
     * Set by the caller before the user taps; when it is null, the buttons only dismiss.
     */
    public Callback2 listener;
    private TextView leftButton;
    private TextView rightButton;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void initViews(View view) {
        TextView contentView = view.findViewById(R.id.tv_content);
        leftButton = view.findViewById(R.id.tv_btn_left);
        rightButton = view.findViewById(R.id.tv_btn_right);
        // Back and outside taps do not dismiss, so the user closes it only through the two
        // buttons.
        setCancelable(false);

        Bundle arguments = getArguments();
        // Without arguments none of the texts are set, and the layout's own text stays.
        if (arguments != null) {
            String content = arguments.getString("content");
            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            }

            String leftText = arguments.getString("left_btn_text");
            // A missing or empty label falls back to the library's cancel or confirm string, while
            // an empty content keeps the layout's text.
            if (TextUtils.isEmpty(leftText)) {
                leftButton.setText(getString(R.string.im_common_ui_punchin_cancle));
            } else {
                leftButton.setText(leftText);
            }

            String rightText = arguments.getString("right_btn_text");
            if (TextUtils.isEmpty(rightText)) {
                rightButton.setText(getString(R.string.im_common_ui_punchin_confirm));
            } else {
                rightButton.setText(rightText);
            }
        }
    }

    @Override
    protected void bindListeners() {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses first and then calls back, so the dialog is already
                // closing when the listener runs.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.this.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public interface Callback2 {
        void onConfirm();

        void onCancel();
    }
}
