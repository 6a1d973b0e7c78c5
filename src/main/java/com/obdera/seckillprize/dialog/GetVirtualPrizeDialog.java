/*
 * A DialogFragment that shows a user code and a prize tip in an untitled, full-width, vertically
 * centred window, and reports when it closes. The caller stores the two strings with
 * setContentData. onCreateView copies them into the layout, so that call has to come before the
 * view is built. Cancelling by back press or by an outside touch is turned off. The close button
 * is therefore the way out, and onDismiss passes the close on to the optional listener.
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

public class GetVirtualPrizeDialog extends DialogFragment {
    /**
     * Read only in onCreateView; a value set after the view exists does not reach the screen.
     */
    private String uerId,prizeTip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called while the fragment builds its view, before that view becomes the dialog's
        // content, which is when a window feature can still be requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width combined with zero decor padding makes the layout span the screen edge to
        // edge; the height follows the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // A ColorDrawable with no color argument is fully transparent, so only the layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable());

        // Inflated without a parent, so the window attributes set above decide the size.
        View view = inflater.inflate(R.layout.virtual_prize_dialog, null);
        TextView  tvUserCode = view.findViewById(R.id.rank_list_user_code);
        TextView tvPrizeTip = view.findViewById(R.id.rank_list_prize_title);
        // A null or empty value keeps the text defined in the layout.
        if (!TextUtils.isEmpty(uerId)){
            tvUserCode.setText(uerId);
        }
        if (!TextUtils.isEmpty(prizeTip)){
            tvPrizeTip.setText(prizeTip);
        }
        view.findViewById(R.id.close_image_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // If getDialog() returns null, requireNonNull throws, the catch ends the block, and the
        // view is still returned.
        try {
            Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Optional; when null, a dismissal only closes the dialog.
     */
    private OnDismissListener dismiss;

    public interface OnDismissListener{
        void onDismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The fragment's own dismiss handling runs before the listener is told.
        super.onDismiss(dialog);
        if (dismiss != null) {
            dismiss.onDismiss();
        }
    }

    public void setDismiss(OnDismissListener dismiss) {
        this.dismiss = dismiss;
    }

    /**
     * Stores the references as given; they take effect only if set before onCreateView.
     */
    public void setContentData(String userId,String tip) {
        this.uerId = userId;
        this.prizeTip = tip;
    }
}
