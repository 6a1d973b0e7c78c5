/*
 * A loading dialog centered in its window that shows a message line, built with a default dialog
 * style or a given theme. Both constructors run init, which inflates the layout and looks up the
 * message view and its container, so setMessage and setHorizontal work right after construction
 * and can be chained.
 */
package com.obdera.liveplus.gift.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.liveplus.res.R;

public class GiftLoadingDialog extends Dialog {
    private Context context;
    private TextView tvMsg;
    private LinearLayout linearLayout;

    public GiftLoadingDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        init();
    }

    public GiftLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(R.layout.gift_loading_dialog);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        tvMsg = (TextView) findViewById(R.id.tv_loadingmsg);
        linearLayout = (LinearLayout) findViewById(R.id.id_ll_loadingLinearLayout);
    }

    public GiftLoadingDialog setMessage(String message) {
        tvMsg.setText(message);
        return this;
    }

    /**
     * Only a true argument changes anything: false leaves the layout as it is, so an earlier
     * horizontal switch is not undone.
     */
    public GiftLoadingDialog setHorizontal(boolean isHorizontal) {
        if (isHorizontal) {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            tvMsg.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * The empty body ignores focus changes and skips the Dialog superclass handler.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
