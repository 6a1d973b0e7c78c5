/*
 * Handles the kick broadcast according to its WatchDog_message extra. IM_LOGOUT goes to the
 * registered login listener, SIDOVERTIME tries a sid refresh, and any other non-empty message logs
 * out and opens the main screen with that message. Nothing happens while auto login is on.
 */
package com.obdera.dllogin.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obdera.businesscommon.settings.AppConfig;
import com.obdera.dllogin.attention.LoginHelper;
import com.obdera.dllogin.callback.LoginListenerHolder;
import com.obdera.kt.router.Router;
import com.obdera.log.Logger;

/**
 * 接收:
 * 1.被踢广播
 * 2.sid过期广播
 */
public class KickReceiver extends BroadcastReceiver {

    private Context context;
    private Intent intent;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppConfig.isAutoLogin || context == null || intent == null) {
            return;
        }
        // Kept so that the refresh callback, which runs later, can still navigate and read the
        // message.
        this.context = context;
        this.intent = intent;

        if ("android.intent.action.BRAOADCAST_ACTION_KICK".equals(intent.getAction())) {
            Logger.info("WatchDog", "kick onReceive:" + intent.getAction());
            String kickMsg = intent.getStringExtra("WatchDog_message");
            // IM_LOGOUT with no listener registered fails this test and, not being SIDOVERTIME,
            // falls to the last branch, where it is treated as a kick.
            if (!TextUtils.isEmpty(kickMsg) && "IM_LOGOUT".equals(kickMsg) && LoginListenerHolder.INSTANCE.getListener() != null) {
                LoginListenerHolder.INSTANCE.getListener().onImLogout();
            } else if (kickMsg != null && !TextUtils.isEmpty(kickMsg) && "SIDOVERTIME".equals(kickMsg)) {
                LoginHelper.refreshSid(sessionListener);
            } else if (!TextUtils.isEmpty(kickMsg)) {
                showMainWithKickMessage();
            }
        }
    }

    private LoginHelper.SidRefreshCallback sessionListener = new LoginHelper.SidRefreshCallback() {
        @Override
        public void onFailure(String errorCode) {
            showMainWithKickMessage();
        }

        @Override
        public void onSuccess() {
        }
    };

    /**
     * 注销账号，显示主页，被踢原因
     */
    private void showMainWithKickMessage() {
        if (context == null) return;
        // The session is cleared before MainActivity opens; MainActivity receives target 0,
        // from_tag 12 and the kick message.
        LoginHelper.logout();
        Router.Companion.getInstance().build("/Main/MainActivity")
                .withInt("target", 0)
                .withInt("from_tag", 12)
                .withString("kick_msg",
                        intent != null ? intent.getStringExtra("WatchDog_message") : "")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigate();
    }
}
