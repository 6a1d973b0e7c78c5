/*
 * Bottom-anchored dialog that shows a picker view and closes from that view's cancel control;
 * subclasses replace the content in their own onCreate after calling this one. EmptyCallback gives
 * no-op TaskCallback methods so callers override only the ones they need.
 */
package com.obdera.baselib.area;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.obdera.baselib.area.holder.DatePickerHolder;
import com.obdera.baselib.callback.TaskCallback;
import com.obdera.businesscommon.widget.dialog.BaseDialogFrame;

public class AreaBaseDialog extends BaseDialogFrame {

    public AreaBaseDialog(Context context) {
        super(context);
    }

    DatePickerHolder dialogHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogHolder = new DatePickerHolder(getContext());
        setContentView(dialogHolder.getRootView());
        dialogHolder.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Sizes the window to the display's full width and anchors it to the bottom of the screen.
        setWindowLayout(getWindow().getWindowManager().getDefaultDisplay().getWidth(), Gravity.BOTTOM);
    }

    public static class EmptyCallback<T> implements TaskCallback<T> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onSuccess(T t) {

        }

        @Override
        public void onErr(String msg) {

        }
    }
}
