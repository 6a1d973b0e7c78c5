/*
 * Builds an ok/cancel AlertDialog. Its message is the shop_delete_confirm string formatted with
 * the item count. Subclasses supply onConfirm, which runs only on ok; cancel just closes the
 * dialog.
 */
package com.pritaren.postgraduate.shopping.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pritaren.postgraduate.R;

/**
 * Asks before the chosen cart items are deleted; onConfirm runs on yes.
 */
public abstract class DeleteConfirmDialog {
    private final Context context;
    private final int count;

    public DeleteConfirmDialog(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    public abstract void onConfirm();

    public void show() {
        // Every call builds a new dialog, so calling show() twice opens two dialogs.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.shop_delete_confirm, count))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
