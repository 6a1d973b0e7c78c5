/*
 * Builds and shows a confirmation-style dialog from an inflated layout in fluent steps. The
 * constructor reads the default display, build() inflates the views and creates the dialog, the
 * setters record text and listeners, and show() chooses what is visible. build() must run before
 * any setter or show(), since they all use views it creates. Every part starts hidden, and the
 * has-flags set by the setters decide at show time which parts appear.
 */
package cdel.com.imcommonuilib.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cdel.com.imcommonuilib.Resources2;

public class AlertDialogBuilder {
    private Context context;
    private Dialog dialog;
    private LinearLayout rootLayout;

    private TextView titleView;
    private TextView messageView;
    public Button positiveButton;
    private Button negativeButton;
    private View divider;
    private Display display;

    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean isCancelable = false;
    private boolean isShown = false;
    private boolean hasPositive = false;
    private boolean hasNegative = false;


    public AlertDialogBuilder(Context context) {
        this.context = context;

        WindowManager windowManager = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Calling it again inflates a new view and dialog, while the has-flags from earlier setters
     * stay set.
     */
    public AlertDialogBuilder build() {
        View view = LayoutInflater.from(context).
                inflate(Resources2.Layout.imcommon_ui_alert_dialog, null);

        rootLayout = (LinearLayout) view.findViewById(Resources2.Id.lLayout_bg);

        titleView = (TextView) view.findViewById(Resources2.Id.txt_title);
        titleView.setVisibility(View.GONE);
        messageView = (TextView) view.findViewById(Resources2.Id.txt_msg);
        messageView.setVisibility(View.GONE);

        negativeButton = (Button) view.findViewById(Resources2.Id.btn_neg);
        negativeButton.setVisibility(View.GONE);
        positiveButton = (Button) view.findViewById(Resources2.Id.btn_pos);
        positiveButton.setVisibility(View.GONE);
        divider = view.findViewById(Resources2.Id.img_line);
        divider.setVisibility(View.GONE);

        // The layout becomes the dialog content, and the root then gets 85% of the display width,
        // truncated to int: a 1080-pixel display gives 918 pixels, with the height wrapping the
        // content.
        dialog = new Dialog(context, Resources2.Style.AlertDialogStyle);
        dialog.setContentView(view);

        //让对话框窗口的宽度占屏幕宽的85%
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * Marks the title as wanted even when the text is null or empty; the text is then left as the
     * layout supplies it.
     */
    public AlertDialogBuilder setTitle(String title) {
        hasTitle = true;
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        return this;
    }

    public AlertDialogBuilder setMessage(String msg) {
        hasMessage = true;
        if(!TextUtils.isEmpty(msg)){
            messageView.setText(msg);
        }
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
        hasPositive = true;
        if(!TextUtils.isEmpty(text)){
            positiveButton.setText(text);
        }
        // The wrapper runs the caller's listener and then dismisses, so every click closes the
        // dialog; the listener must be non-null or the click throws NullPointerException.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, final View.OnClickListener listener) {
        hasNegative = true;
        if(!TextUtils.isEmpty(text)){
            negativeButton.setText(text);
        }
        // Same wrapping as the positive button: the caller's listener first, then dismiss.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Only ever turns views on, so views made visible by an earlier show stay visible.
     */
    private void applyVisibility() {
        //Message
        if (!hasTitle && !hasMessage) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasMessage) {
            messageView.setVisibility(View.VISIBLE);
        }

        //Buttons
        if (!hasPositive && !hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // The divider between the buttons appears only when both buttons are shown.
        if (hasPositive && hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        if (hasPositive && !hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
        }

        if (!hasPositive && hasNegative) {
            negativeButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Visibility is settled here rather than in the setters, so setters can be called in any order
     * after build().
     */
    public void show(){
        applyVisibility();
        dialog.show();
    }
}
