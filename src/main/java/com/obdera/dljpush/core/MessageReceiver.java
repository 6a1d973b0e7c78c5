/*
 * Older broadcast path that routes JPush intents by their action string. Message and notification
 * actions hand the intent's extras unchanged to PushActionDispatcher, the same route
 * JPushCoreReceiver uses. Notification arrival and opening also post the "updata_jpush_message"
 * refresh event. Boot completion re-initialises JPush, and the remaining actions only log.
 */
package com.obdera.dljpush.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.obdera.dljpush.dispatch.PushActionDispatcher;
import com.obdera.dljpush.dispatch.PushLogger;

import org.simple.eventbus.EventBus;

/**
 * Jpush SDK 的广播事件接收者，这里处理收到消息和收到通知事件，dispatch派发到模块处理
 *
 */

@Deprecated
public class MessageReceiver extends BroadcastReceiver {
    private final String TAG = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            PushLogger.warn(TAG, "MessageReceiver onReceive intent is null, return!");
            return;
        }
        // Any intent without extras is dropped here, whatever its action, before the action is
        // read.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            PushLogger.warn(TAG, "MessageReceiver onReceive bundle is null, return!");
            return;
        }
        String intentAction = intent.getAction();
        PushLogger.debug(TAG, "MessageReceiver onReceive intentAction: " + intentAction);

        if ("cn.jpush.android.intent.REGISTRATION".equals(intentAction)) {
            // The registration id is only logged and is not stored anywhere.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.e(TAG, "Registration ID:" + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intentAction)) {
            Log.e(TAG, "自定义的消息 old");
            // The intent's own extras are passed on as they are, since they already use the keys
            // JPushCoreReceiver builds by hand.
            PushActionDispatcher.dispatch(intentAction, context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intentAction)) {
            EventBus.getDefault().post(new Bundle(),"updata_jpush_message");
            PushActionDispatcher.dispatch(intentAction, context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intentAction)) {
            //上报通知打开
            JPushInterface.reportNotificationOpened(context, bundle.getString("cn.jpush.android.MSG_ID"));
            // The refresh is posted after reporting the open and before the dispatch, in the same
            // order as JPushCoreReceiver.onNotifyMessageOpened.
            EventBus.getDefault().post(new Bundle(),"updata_jpush_message");
            PushActionDispatcher.dispatch(intentAction, context, bundle);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intentAction)) {
            // The rich push callback only logs.
            PushLogger.debug(TAG, "在这里根据 JPushInterface.EXTRA_EXTRA 的内容处理代码，比如打开新的Activity");

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intentAction)) {
            // Defaults to false when the intent lacks the connection extra.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            PushLogger.debug(TAG, "当前连接状态:" + connected);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intentAction)) {
            JPushInterface.init(context); //init for BOOT_COMPLETED
        }
    }
}
