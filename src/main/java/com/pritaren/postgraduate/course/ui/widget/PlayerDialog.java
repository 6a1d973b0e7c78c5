/*
 * Shows a bottom-docked, full-width dialog whose content is the root layout of a PlayerDialogView.
 * onCreate builds that view, sets the window layout and makes cancel dismiss the dialog. The
 * getters expose the title, the message and both buttons so callers can set text and wire confirm,
 * but they all go through playerView, which is null until onCreate has run.
 */
package com.pritaren.postgraduate.course.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdera.baseui.widget.BaseWidget;

public class PlayerDialog extends BaseWidget {

    public PlayerDialogView playerView;

    public PlayerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = new PlayerDialogView(getContext());

        setContentView(playerView.getRootView());

        setWindowLayout(WindowManager.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        playerView.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }


    public TextView getTitleView() {
        return playerView.getTitleView();
    }


    public TextView getMessageView() {
        return playerView.getMessageView();
    }


    public TextView getConfirmButton() {
        return playerView.confirmButton;
    }


    public TextView getCancelButton() {
        return playerView.cancelButton;
    }
}
