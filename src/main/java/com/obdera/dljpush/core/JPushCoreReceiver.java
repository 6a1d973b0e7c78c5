/*
 * Takes callbacks from the JPush SDK and turns each pushed message or notification into a Bundle
 * under the SDK's extra keys. It passes that Bundle to PushActionDispatcher with the matching SDK
 * intent action, so handlers get the same shape as from the broadcast path in MessageReceiver.
 * When a notification arrives or is opened, it also posts an empty Bundle on the EventBus tag
 * "updata_jpush_message" so a message list can refresh. Command results store a token and a
 * platform code in PushPreferences, and alias results go to
 * PushActionDispatcher.notifyPushMessage. The other callbacks only log.
 */
package com.obdera.dljpush.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.obdera.log.Logger;
import com.obdera.dljpush.dispatch.PushActionDispatcher;
import com.obdera.dljpush.preferences.PushPreferences;

import org.simple.eventbus.EventBus;

public class JPushCoreReceiver extends JPushMessageReceiver {

    /**
     * 自定义消息(透传消息)
     *
     * @param context        Context
     * @param customMessage
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Logger.log("JPushCoreReceiver","[" + "onMessage" + "] " + customMessage);
        // Builds the same keys as buildBundle, so a dispatch handler reads custom messages and
        // notifications the same way.
        Bundle bundle = new Bundle();
        bundle.putString("cn.jpush.android.MSG_ID", customMessage.messageId);
        bundle.putString("cn.jpush.android.TITLE", customMessage.title);
        // The title goes under both title keys, so a consumer reading either one finds it.
        bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", customMessage.title);
        bundle.putString("cn.jpush.android.MESSAGE", customMessage.message);
        bundle.putString("cn.jpush.android.EXTRA", customMessage.extra);
        // This action string is also what MessageReceiver dispatches for the older broadcast form
        // of a custom message.
        PushActionDispatcher.dispatch("cn.jpush.android.intent.MESSAGE_RECEIVED", context, bundle);
    }

    /**
     * 点击通知的回调
     *
     * @param context             Context
     * @param notificationMessage 通知内容
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Logger.log("JPushCoreReceiver","[onNotifyMessageOpened] " + notificationMessage);
        String msgId = notificationMessage.msgId;
        // The Bundle is built before the open is reported and the refresh is posted, and it is
        // dispatched only after both.
        Bundle bundle = buildBundle(notificationMessage);
        //上报通知打开
        JPushInterface.reportNotificationOpened(context, msgId);
        //通知消息列表刷新
        EventBus.getDefault().post(new Bundle(), "updata_jpush_message");
        // Dispatching last means handlers run after the SDK has been told of the open and the list
        // has been asked to refresh.
        PushActionDispatcher.dispatch("cn.jpush.android.intent.NOTIFICATION_OPENED", context, bundle);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Logger.log("JPushCoreReceiver","[onMultiActionClicked] 用户点击了通知栏按钮");
    }

    /**
     * 接收到推送下来的通知
     *
     * @param context             Context
     * @param notificationMessage 通知内容
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Logger.log("JPushCoreReceiver","[onNotifyMessageArrived] " + notificationMessage);
        super.onNotifyMessageArrived(context,notificationMessage);
        // Unlike the opened callback, this one calls super before building the Bundle.
        Bundle bundle = buildBundle(notificationMessage);
        //通知消息列表刷新
        EventBus.getDefault().post(new Bundle(), "updata_jpush_message");
        PushActionDispatcher.dispatch("cn.jpush.android.intent.NOTIFICATION_RECEIVED", context, bundle);
    }

    /**
     * 通知被清除时的回调
     *
     * @param context             Context
     * @param notificationMessage 通知内容
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Logger.log("JPushCoreReceiver","[onNotifyMessageDismiss] " + notificationMessage);
    }

    /**
     * 请在此回调中获取RegistrationId。
     *
     * @param context        Context
     * @param registrationId 应用程序的唯一标识
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        Logger.log("JPushCoreReceiver","[onRegister] " + registrationId);
    }

    /**
     * 推送连接状态的回调
     * @param context       Context
     * @param isConnected   是否连接
     */
    @Override
    public void onConnected(Context context, boolean isConnected) {
        Logger.log("JPushCoreReceiver","[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Logger.log("JPushCoreReceiver","[onCommandResult] " + cmdMessage);
        // Only command 10000 that carries extras is handled. Any other command, and a null
        // message, is just logged.
        if (cmdMessage != null && cmdMessage.cmd == 10000 && cmdMessage.extra != null) {
            String token = cmdMessage.extra.getString("token");
            // Bundle.getInt returns 0 when "platform" is absent, which leaves platform at 0 below.
            int access_PushPlatform = cmdMessage.extra.getInt("platform");
            int platform = 0;
            // The token is saved even when the platform value has no mapping.
            PushPreferences.getInstance().setJpushToken(token);
            // Source values 1 to 4 map to fixed codes. For example, 3 stores 4255, while 0, 5 or a
            // missing value stores 0.
            if (access_PushPlatform == 1) {
				platform = 4254;
			} else if (access_PushPlatform == 2) {
				platform = 4256;
			} else if (access_PushPlatform == 3) {
				platform = 4255;
			} else if (access_PushPlatform == 4) {
				platform = 8961;
			}
            PushPreferences.getInstance().setJpushPlatform(platform);
        }
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Logger.log("JPushCoreReceiver","[onNotificationSettingsCheck] isOn:"+isOn+",source:"+source);
    }

    /**
     * 组装Bundle
     * @param notificationMessage
     * @return
     */
    private Bundle buildBundle(NotificationMessage notificationMessage) {
        // Maps notificationTitle to both title keys, notificationContent to MESSAGE and
        // notificationExtras to EXTRA, matching the keys onMessage fills.
        Bundle bundle = new Bundle();
        bundle.putString("cn.jpush.android.MSG_ID", notificationMessage.msgId);
        bundle.putString("cn.jpush.android.TITLE", notificationMessage.notificationTitle);
        bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", notificationMessage.notificationTitle);
        bundle.putString("cn.jpush.android.MESSAGE", notificationMessage.notificationContent);
        bundle.putString("cn.jpush.android.EXTRA", notificationMessage.notificationExtras);
        return bundle;
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Logger.log("JPushCoreReceiver","[onAliasOperatorResult] jPushMessage:"+jPushMessage.toString());
        // Only alias results are forwarded. Tag results below are logged and go no further.
        PushActionDispatcher.notifyPushMessage(jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        Logger.log("JPushCoreReceiver","[onTagOperatorResult] jPushMessage:"+jPushMessage.toString());
    }
}
