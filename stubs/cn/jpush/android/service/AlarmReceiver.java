/*
 * Stand-in for the JPush SDK (cn.jpush), which can't be had here: the SDK's keep-alive alarm receiver,
 * which the app registers at run time. The stand-in keeps no connection, so the alarm has nothing to do.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
