/*
 * Stand-in for the JPush SDK (cn.jpush), which can't be had here: the receiver the app extends. The
 * stand-in's JPushInterface sends it the broadcast "cn.jpush.android.intent.RECEIVE_MESSAGE" (as the app's
 * manifest declares), and onReceive turns that into the SDK's callbacks.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String kind = String.valueOf(intent.getStringExtra(JPushInterface.KIND));
        switch (kind) {
            case JPushInterface.KIND_MESSAGE: {
                CustomMessage m = new CustomMessage();
                m.messageId = intent.getStringExtra("msgId");
                m.title = intent.getStringExtra("title");
                m.message = intent.getStringExtra("content");
                m.extra = intent.getStringExtra("extras");
                onMessage(context, m);
                break;
            }
            case JPushInterface.KIND_ARRIVED:
            case JPushInterface.KIND_OPENED:
            case JPushInterface.KIND_DISMISSED: {
                NotificationMessage m = new NotificationMessage();
                m.msgId = intent.getStringExtra("msgId");
                m.notificationTitle = intent.getStringExtra("title");
                m.notificationContent = intent.getStringExtra("content");
                m.notificationExtras = intent.getStringExtra("extras");
                if (JPushInterface.KIND_ARRIVED.equals(kind)) {
                    onNotifyMessageArrived(context, m);
                } else if (JPushInterface.KIND_OPENED.equals(kind)) {
                    onNotifyMessageOpened(context, m);
                } else {
                    onNotifyMessageDismiss(context, m);
                }
                break;
            }
            case JPushInterface.KIND_ALIAS:
            case JPushInterface.KIND_TAGS: {
                ArrayList<String> tags = intent.getStringArrayListExtra("tags");
                JPushMessage m = new JPushMessage(intent.getIntExtra("sequence", 0), intent.getIntExtra("errorCode", 0),
                        intent.getStringExtra("alias"), tags == null ? null : new LinkedHashSet<>(tags));
                if (JPushInterface.KIND_ALIAS.equals(kind)) {
                    onAliasOperatorResult(context, m);
                } else {
                    onTagOperatorResult(context, m);
                }
                break;
            }
            case JPushInterface.KIND_REGISTER:
                onRegister(context, intent.getStringExtra("registrationId"));
                break;
            case JPushInterface.KIND_CONNECTED:
                onConnected(context, intent.getBooleanExtra("connected", false));
                break;
            case JPushInterface.KIND_COMMAND: {
                CmdMessage m = new CmdMessage();
                // Only cmd and extra are filled; errorCode and msg stay 0 and null here, while the
                // SDK sets them from the command's result.
                m.cmd = intent.getIntExtra("cmd", 0);
                m.extra = intent.getBundleExtra("cmdExtra");
                onCommandResult(context, m);
                break;
            }
            default:
                break;
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }

    /**
     * The onReceive above never calls this or onNotificationSettingsCheck, while the JPush SDK
     * calls them for a notification's action button and for its notification settings check.
     */
    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
