/*
 * Shows a prompt that the user cannot cancel. Its title and body are picked by a numeric type. It
 * has a cancel button and a confirm button, and the confirm button opens the system notification
 * settings through PushManager. The constructor only stores the activity, the type and the
 * callbacks. The views, click handlers, dismiss listener and text are all set up in onCreate,
 * which Dialog runs when the dialog is first created or shown. Each button action, and the show
 * and cancel overrides, first asks ContextChecker whether the host activity is gone and does
 * nothing if it is.
 */
package com.pritaren.postgraduate.jpush;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdera.dljpush.PushManager;
import com.pritaren.postgraduate.R;

public class PushRemindDialog extends Dialog {

    /**
     * May be null. It is invoked only from the cancel button, not from the confirm button or a
     * back press, because the dialog is not cancelable.
     */
    private CancelCallback cancelCallback;
    /**
     * Kept separately so that the activity-gone check and every getString lookup use the host
     * activity.
     */
    private Activity activity;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Chooses the texts in bindText. Any value without its own case falls to the default.
     */
    private int type;
    private String titleText;
    private String contentText;
    private OnDismissListener dismissListener;

    public PushRemindDialog(Activity context, int type, OnDismissListener dismissListener,
                            CancelCallback cancelCallback) {
        super(context);
        this.activity = context;
        this.dismissListener = dismissListener;
        this.cancelCallback = cancelCallback;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_remind_dialog);
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        cancelButton = findViewById(R.id.tv_dialog_cancel);
        confirmButton = findViewById(R.id.tv_dialog_confirm);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextChecker.isContextGone(activity)) {
                    return;
                }
                // Closes through the guarded cancel override, then notifies the callback if one
                // was given.
                cancel();
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextChecker.isContextGone(activity)) {
                    return;
                }
                // The settings are opened, then the onConfirmed hook runs, then the dialog closes.
                // The cancel callback is not called on this path.
                PushManager.getInstance().openNotificationSettings(activity);
                onConfirmed();
                cancel();
            }
        });

        // Attached only here, so the listener takes effect once the dialog has been created.
        if (dismissListener != null) {
            setOnDismissListener(dismissListener);
        }
        // 这里是不允许用户取消, 所以 cancelable 为false
        setCancelable(false);
        // Must run after the findViewById calls above, because it writes into titleView and
        // contentView.
        bindText();
    }

    /**
     * 更具类型绑定数据
     */

    private void bindText() {

        // For example, type 10 gives the message_notice title with the buy_course_success body.
        // Type 11 shares that title but uses the customer-service body. Unlisted types such as 0
        // show the same texts as type 7.
        switch (type) {
            case 8://学习提醒
                titleText = activity.getString(R.string.push_study_title);
                contentText = activity.getString(R.string.push_study_content);
                break;
            case 7://消息提醒
                titleText = activity.getString(R.string.push_convention_title);
                contentText = activity.getString(R.string.push_convention_content);
                break;
            case 6://直播提醒
                titleText = activity.getString(R.string.push_live_title);
                contentText = activity.getString(R.string.push_live_content);
                break;
            case 10://消息通知
                titleText = activity.getString(R.string.message_notice);
                contentText = activity.getString(R.string.buy_course_success);
                break;
            case 11://客服提醒
                titleText = activity.getString(R.string.message_notice);
                contentText = activity.getString(R.string.push_customer_content);
                break;
            default:
                titleText = activity.getString(R.string.push_convention_title);
                contentText = activity.getString(R.string.push_convention_content);
                break;
        }

        titleView.setText(titleText);
        contentView.setText(contentText);
    }

    @Override
    public void cancel() {
        // Returns silently when the activity is gone. Any exception from Dialog.cancel is printed
        // and swallowed, so callers never see a failure.
        try {
            if (ContextChecker.isContextGone(activity)) {
                return;
            }
            super.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Same guard as cancel: nothing is shown over a gone activity, and an exception from
        // Dialog.show is printed, not thrown.
        try {
            if (ContextChecker.isContextGone(activity)) {
                return;
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CancelCallback {
        void onCancel();
    }

    private void onConfirmed() {
    }
}
