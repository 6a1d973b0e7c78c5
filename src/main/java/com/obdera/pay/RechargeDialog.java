/*
 * Runs a card recharge flow with Android dialogs: startRecharge checks the order and user ids,
 * then an input dialog collects a card number and hands it with both ids to a caller-supplied
 * RechargeCallback, together with a handler built on the main looper. The callback reports back by
 * sending a Message to that handler, whose what code picks a result dialog and a RechargeListener
 * method. The result dialog's continue button reopens the input dialog with the same order and
 * user ids, so one instance drives repeated recharges. A listener must be set before results
 * arrive, or the handler drops them without showing anything.
 */
package com.obdera.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.dlconfig.base.util.DialogUtil;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.pay.result.ResponseParser;

import java.lang.reflect.Field;
import java.util.HashMap;

public class RechargeDialog {

    /**
     * Created with the main looper and a callback that routes every message to handleResult.
     */
    private RechargeHandler handler;
    private AlertDialog dialog;
    private Activity activity;
    /**
     * Replaced on every showInputDialog, so confirmListener reads the field of the latest input
     * dialog.
     */
    private EditText input;
    private String orderNo;
    private String userId;

    public RechargeDialog(Activity activity, RechargeCallback callback) {
	this.callback = callback;
	this.activity = activity;
	this.handler = new RechargeHandler(this, Looper.getMainLooper(),
		new Handler.Callback() {
		    @Override
		    public boolean handleMessage(Message msg) {
			// Reads the handler field when a message arrives; by then it is assigned, because the
			// handler is only handed out from confirmListener after construction.
			return handler.handleResult(msg);
		    }
		});
    }

    /***
     * 学习卡充值
     */
    public void startRecharge(String orderNo, String userId) {
	// orderNo is compared untrimmed but userId trimmed: a userId of "  " throws, while an orderNo
	// of " " passes and reaches the callback as is.
	if (orderNo == null || userId == null || "".equals(orderNo)
		|| "".equals(userId.trim())) {
	    throw new RuntimeException("参数为空!");
	}
	this.orderNo = orderNo;
	this.userId = userId;
	showInputDialog();
    }

    /***
     * 显示输入对话框
     */
    private void showInputDialog() {
	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
	dialogBuilder.setTitle("学习卡充值");
	input = new EditText(activity);
	input.setHint("请输入学习卡卡号");
	dialogBuilder.setView(input);
	dialogBuilder.setCancelable(true);
	dialogBuilder.setPositiveButton("充值", confirmListener);
	dialogBuilder.setNegativeButton("取消", cancelListener);
	dialog = dialogBuilder.create();
	dialog.show();
    }

    /***
     * 显示支付结果对话框
     * */
    private void showResultDialog(String message) {
	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
	dialogBuilder.setTitle("学习卡充值");
	TextView textView = new TextView(activity);
	textView.setText(message);

	dialogBuilder.setView(textView);
	dialogBuilder.setCancelable(true);
	// Only the success dialog is cancelable; continue discards it and opens a fresh input dialog.
	dialogBuilder.setPositiveButton("继续充值", continueListener);
	dialogBuilder.setNegativeButton("结束", cancelListener);
	AlertDialog dialog = dialogBuilder.create();

	dialog.show();
    }

    private void showResultDialogNotCancelable(String message) {
	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
	dialogBuilder.setTitle("学习卡充值");
	TextView textView = new TextView(activity);
	textView.setText(message);
	dialogBuilder.setView(textView);
	// Failure results cannot be dismissed by back or an outside touch, so the user must pick
	// continue or end.
	dialogBuilder.setCancelable(false);
	dialogBuilder.setPositiveButton("继续充值", continueListener);
	dialogBuilder.setNegativeButton("结束", cancelListener);
	AlertDialog dialog = dialogBuilder.create();
	DialogUtil.show(dialog);
    }

    private static class RechargeHandler extends MessageDispatcher {
	private RechargeDialog rechargeDialog;

	public RechargeHandler(RechargeDialog rechargeDialog, Looper looper,
		Handler.Callback callback) {
	    super(looper, callback);
	    this.rechargeDialog = rechargeDialog;

	}

	/***
	 * 处理支付结果
	 * */
	public boolean handleResult(Message message) {
	    // Returning false without a listener skips every dialog, including the default failure
	    // one, so results reported before setListener show nothing.
	    if (rechargeDialog == null || rechargeDialog.listener == null) {
		return false;
	    }
	    switch (message.what) {
	    case 0:
		/***
		 * 充值失败
		 */
		rechargeDialog
			.showResultDialogNotCancelable(rechargeDialog.activity != null ? rechargeDialog.activity
				.getString(PayStringIds.Strings.pay_recharge_failed)
				: "");

		if (rechargeDialog.listener != null) {
		    rechargeDialog.listener.onFailure();
		}

		break;
	    case 1:
		/***
		 * 充值完成
		 */
		String result = (String) message.obj;
		ResponseParser parser = new ResponseParser();
		HashMap<String, String> map = parser.parseResponse(result);
		// Boolean.valueOf is true only for "true" in any letter case; a missing status key (null)
		// or a value like "1" counts as failure and shows the map's msg text.
		if (Boolean.valueOf(map.get("status"))) {
		    rechargeDialog
			    .showResultDialog(rechargeDialog.activity != null ? rechargeDialog.activity
				    .getString(PayStringIds.Strings.pay_recharge_success)
				    : "");
		    if (rechargeDialog.listener != null) {
			rechargeDialog.listener.onSuccess();
		    }
		} else {
		    rechargeDialog.showResultDialogNotCancelable(map
			    .get("msg"));
		    if (rechargeDialog.listener != null) {
			rechargeDialog.listener.onFailure();
		    }
		}
		break;
	    // Other codes show the failure dialog but, unlike case 0, call no listener method.
	    default:
		rechargeDialog
			.showResultDialogNotCancelable(rechargeDialog.activity != null ? rechargeDialog.activity
				.getString(PayStringIds.Strings.pay_recharge_failed)
				: "");

		break;
	    }
	    return true;
	}
    }

    /***
     * 充值监听
     * */
    public interface RechargeListener {

	public void onSuccess();

	public void onFailure();
    }

    /***
     * 充值回调接口
     */
    public interface RechargeCallback {

	public void recharge(Context context, MessageDispatcher handler,
		String orderNo, String userId, String cardNum);
    }

    private RechargeCallback callback;

    private RechargeListener listener;

    public void setListener(RechargeListener listener) {
	this.listener = listener;
    }

    /**
     * Cancel on the input dialog and end on result dialogs only restore mShowing; they start no
     * recharge and call no listener.
     */
    private DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    setShowingFlag(dialog);
	}
    };

    private DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    String cardNum = input.getText().toString().trim();
	    // After trim, an all-blank entry like "   " becomes empty and takes this branch.
	    if (cardNum == null || "".equals(cardNum)) {
		clearShowingFlag(dialog);// 防止对话框被关闭
		if (activity != null) {
		    ToastUtils.showShort(
			    activity,
			    activity.getString(PayStringIds.Strings.pay_input_card_number));
		}
		return;
	    }
	    setShowingFlag(dialog);
	    Button btn = ((AlertDialog) dialog)
		    .getButton(AlertDialog.BUTTON_POSITIVE);

	    if (btn != null) {
		// Disabling the positive button stops a second submission from this dialog while the
		// callback runs; an input dialog reopened by continue has a fresh button.
		btn.setClickable(false);
	    }

	    // The application context is passed rather than the activity; results come back only as
	    // messages on handler.
	    callback.recharge(activity.getApplicationContext(), handler,
		    orderNo, userId, cardNum);
	}
    };
    private DialogInterface.OnClickListener continueListener = new DialogInterface.OnClickListener() {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    dialog.dismiss();
	    showInputDialog();
	}
    };

    /**
     * Looks up mShowing on the dialog's direct superclass by reflection; if that lookup or the
     * write fails, the exception is printed and the flag is left unchanged.
     */
    private void clearShowingFlag(DialogInterface dialog) {
	try {
	    Field field = dialog.getClass().getSuperclass()
		    .getDeclaredField("mShowing");
	    field.setAccessible(true);
	    // 将mShowing变量设为false，表示对话框已关闭
	    field.set(dialog, false);
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

    private void setShowingFlag(DialogInterface dialog) {

	try {
	    Field field = dialog.getClass().getSuperclass()
		    .getDeclaredField("mShowing");
	    field.setAccessible(true);
	    // 将mShowing变量设为true，使对话框可以正常关闭
	    field.set(dialog, true);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
