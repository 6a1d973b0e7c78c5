/*
 * Shows two fixed-style dialogs: one asking the user to buy a course and one asking them to log
 * in. The action button hands the stored context to PromptCallback and the other button only
 * closes the dialog. Both dialogs do nothing when the context is null and cannot be closed by
 * tapping outside them.
 */
package com.pritaren.postgraduate.hlsplayer.helper;

import android.content.Context;
import android.view.View;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.common.widget.CustomDialog;

public class LoginPrompt {
    /**
     * The listener is not null-checked. It must be set before the user taps a dialog's action
     * button.
     */
    public PromptCallback listener;
    private Context context;

    public LoginPrompt(Context context, PromptCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * 课程需要购买
     *
     * @param tips
     */
    public void showPurchaseDialog(String tips) {
        if (context == null) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(context);
        // The dialog is shown before its title and buttons are set, and the same order is used in
        // both methods.
        dialog.show();
        dialog.setTitle(tips);
        // The confirm slot carries the dismiss-only label and the cancel slot carries the purchase
        // action, so the cancel listener is the one that calls onPurchase.
        dialog.setConfirmText("取消");
        dialog.setConfirmTextColor(context.getResources().getColor(R.color.text_black1_color));
        dialog.setCancelText("立即购买");
        dialog.setCancelTextColor(context.getResources().getColor(R.color.main_color));
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onPurchase(context);
            }
        });
        dialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }

        });
        // Tapping outside does not close the dialog, so the user must choose one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Same layout as showPurchaseDialog with a fixed not-logged-in title, and its cancel-slot
     * button calls onLogin.
     */
    public void showLoginDialog() {
        if (context == null) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(context);
        dialog.show();
        dialog.setTitle("您暂未登录");
        dialog.setConfirmText("取消");
        dialog.setConfirmTextColor(context.getResources().getColor(R.color.text_black1_color));
        dialog.setCancelText("立即登录");
        dialog.setCancelTextColor(context.getResources().getColor(R.color.main_color));
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onLogin(context);
            }
        });
        dialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }

        });
        dialog.setCanceledOnTouchOutside(false);
    }

    public interface PromptCallback {
        void onPurchase(Context context);

        void onLogin(Context context);
    }
}
