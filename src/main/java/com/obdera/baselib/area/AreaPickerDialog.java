/*
 * Area picker dialog that keeps the parent's full-width, bottom-anchored window but swaps the
 * content for an area picker view; the OK view closes the dialog and hands the chosen area detail
 * to the callback.
 */
package com.obdera.baselib.area;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obdera.baselib.area.holder.ExtendedAreaPickerHolder;

public class AreaPickerDialog extends AreaBaseDialog {
    public AreaPickerDialog(Context context) {
        super(context);
    }

    ExtendedAreaPickerHolder pickerHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate sets a date picker as content first; the setContentView below
        // replaces it.
        super.onCreate(savedInstanceState);
        pickerHolder = new ExtendedAreaPickerHolder(getContext());
        setContentView(pickerHolder.getRootView());
        pickerHolder.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * pickerHolder is built in onCreate, so call this only after the dialog has been created.
     */
    public void setCallback(final EmptyCallback<ExtendedAreaPickerHolder.AreaDetail> callback) {
        pickerHolder.getOkView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null)
                    callback.onSuccess(pickerHolder.getInfo());
            }
        });
    }
}
