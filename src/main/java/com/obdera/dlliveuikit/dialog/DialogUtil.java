/*
 * Static helpers for the player's dialogs. Four methods build AlertDialogs from custom layouts
 * with their own buttons and turn off dismissal by outside touch; exceptions while building are
 * printed and not rethrown. Two show/hide pairs keep at most one tracked loading dialog and one
 * tracked platform-switch dialog in static fields. These fields hold the dialog, and so its
 * Context, until the matching hide call clears them.
 */
package com.obdera.dlliveuikit.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obdera.live.uikit.R;

public class DialogUtil {

    /**
     * Only the most recent loading dialog is tracked; showLoadView creates it and hideLoadView
     * clears it.
     */
    private static DLLiveLoadingDialog loadingDialog;
    private static DLLiveChangePlatformDialog dlLiveChangePlatformDialog;

    /**
     * Confirm dialog: cancel only dismisses, while ok dismisses and finishes the activity. A null
     * activity does nothing.
     */
    public static void setFinishDialog(final Activity activity, String message) {
        if (activity == null) {
            return;
        }
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = View.inflate(activity, R.layout.dialog_finish_layout, null);
            TextView titleView = (TextView) view.findViewById(R.id.dialog_finish_title);
            titleView.setText(message);
            TextView cancelView = (TextView) view.findViewById(R.id.dialog_finish_cancel);
            TextView okView = (TextView) view.findViewById(R.id.dialog_finish_ok);
            builder.setView(view);
            // show creates and displays the dialog, and the listeners attached after it capture
            // this instance so the layout's own buttons can dismiss it.
            final AlertDialog dialog = builder.show();
            // Only outside touches are blocked; setCancelable is not called, so the back key can
            // still cancel the dialog.
            dialog.setCanceledOnTouchOutside(false);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Dismissing before finishing keeps the dialog window from outliving the
                    // activity.
                    activity.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Single-button dialog whose ok dismisses the dialog and finishes the activity.
     */
    public static void setKickOutDialog(final Activity activity, String message) {
        if (activity == null) {
            return;
        }
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = View.inflate(activity, R.layout.dialog_kickout_layout, null);
            TextView titleView = (TextView) view.findViewById(R.id.dialog_kickout_title);
            titleView.setText(message);
            TextView okView = (TextView) view.findViewById(R.id.dialog_kickout_ok);
            builder.setView(view);
            final AlertDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    activity.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Retry dialog: the retry count is formatted into replay_retry_title, and a null or empty
     * count keeps the layout's default title. Ok runs the caller's listener with the clicked view,
     * then dismisses; a null listener only dismisses.
     */
    public static void setRetryDialog(final Activity activity, String retryNum, final View.OnClickListener onClickListener) {
        if (activity == null) {
            return;
        }
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = View.inflate(activity, R.layout.dialog_retry_layout, null);
            TextView titleView = (TextView) view.findViewById(R.id.dialog_retry_title);
            if (!TextUtils.isEmpty(retryNum)) {
                titleView.setText(activity.getString(R.string.replay_retry_title, retryNum));
            }
            TextView okView = (TextView) view.findViewById(R.id.dialog_retry_ok);
            builder.setView(view);
            final AlertDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Reuses the kick-out layout, but ok only dismisses and leaves the activity running.
     */
    public static void setCheckUpdateDialog(final Activity activity, String message) {
        if (activity == null) {
            return;
        }
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = View.inflate(activity, R.layout.dialog_kickout_layout, null);
            TextView titleView = (TextView) view.findViewById(R.id.dialog_kickout_title);
            titleView.setText(message);
            TextView okView = (TextView) view.findViewById(R.id.dialog_kickout_ok);
            builder.setView(view);
            final AlertDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns early while the tracked dialog is showing, so repeated calls do not stack dialogs.
     * If a tracked dialog exists but is hidden, it is replaced without being dismissed.
     */
    public static void showLoadView(Context context) {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new DLLiveLoadingDialog(context);
        // setHorizontal(false) leaves the layout's own orientation in place.
        loadingDialog.setMessage(context.getString(R.string.live_loading_msg)).setHorizontal(false).show();
    }

    /**
     * Dismiss can throw, for example once the dialog's window is gone; the error is printed, and
     * the reference is cleared anyway so the next show builds a new dialog.
     */
    public static void hideLoadView() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
    }


    /**
     * Same single-instance rule as showLoadView: it returns while a tracked dialog is showing.
     */
    public static void showChangePlatformLoading(Context context) {
        if (dlLiveChangePlatformDialog != null && dlLiveChangePlatformDialog.isShowing()) {
            return;
        }
        dlLiveChangePlatformDialog = new DLLiveChangePlatformDialog(context);
        dlLiveChangePlatformDialog.show();
    }

    /**
     * Clears the tracked dialog even if dismiss throws.
     */
    public static void hideChangePlatformLoading() {
        if (dlLiveChangePlatformDialog != null) {
            try {
                dlLiveChangePlatformDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dlLiveChangePlatformDialog = null;
        }
    }
}
