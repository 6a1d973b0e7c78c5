/*
 * A DialogFragment that shows one tip string in an untitled, full-width, vertically centred
 * window. The caller sets the tip with setTipData before the view is built, because onCreateView
 * is where the text is copied into the layout. Back press and outside touches do not close it, so
 * the close button is the way out, and onDismiss passes the close on to the optional listener.
 */
package com.obdera.seckillprize.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.obdera.seckillprize.R;

import java.util.Objects;

public class RankListTipDialog extends DialogFragment {
    /**
     * Read only in onCreateView; a value set after that is not shown.
     */
    private String tip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called while the fragment builds its view, before that view becomes the dialog's
        // content, which is when a window feature can still be requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width combined with zero decor padding lets the layout span the screen; the height
        // wraps the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // A ColorDrawable with no color argument is transparent, so only the layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable());

        View view = inflater.inflate(R.layout.rank_list_dialog, null);
        TextView tvTip = view.findViewById(R.id.tip_content);
        // A null or empty tip keeps the layout's default text.
        if (!TextUtils.isEmpty(tip)){
            tvTip.setText(tip);
        }
        view.findViewById(R.id.close_image_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // If getDialog() returns null, requireNonNull throws, the catch skips both setters, and
        // the view is still returned.
        try {
            Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Optional callback; null means that dismissal only closes the dialog.
     */
    private OnDismissListener dismiss;

    public interface OnDismissListener{
        void onDismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The fragment's own dismiss handling runs first, then the listener is told.
        super.onDismiss(dialog);
        if (dismiss != null) {
            dismiss.onDismiss();
        }
    }

    public void setDismiss(OnDismissListener dismiss) {
        this.dismiss = dismiss;
    }


    public void setTipData(String tip) {
        this.tip = tip;
    }

}
