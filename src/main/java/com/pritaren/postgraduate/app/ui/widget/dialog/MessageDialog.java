/*
 * Wraps DialogContentView in a dialog widget. onCreate builds the content, sets it as the window's
 * view at three quarters of the display width, centred, and stops outside taps from closing it.
 * The setters and getters reach through content, so they work only after onCreate has run.
 */
package com.pritaren.postgraduate.app.ui.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.obdera.baseui.widget.BaseWidget;

public class MessageDialog extends BaseWidget {

    public DialogContentView content;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new DialogContentView(getContext());
        setContentView(content.getView());
        // The width is three quarters of the display, with integer division: a 1080 px display
        // gives 810.
        setWindowLayout(getWindow().getWindowManager().getDefaultDisplay().getWidth() * 3 / 4, Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    public void setDialogTitle(String title){
        content.titleView.setText(title);
    }

    public void setDialogMessage(String message){
        content.messageView.setText(message);
    }

    public TextView getExitButton(){
        return content.exitButton;
    }

    public TextView getCancelButton(){
        return content.cancelButton;
    }

}
