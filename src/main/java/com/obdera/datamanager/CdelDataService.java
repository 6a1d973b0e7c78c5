/*
 * Runs in the background to trigger uploads of stored records whenever the device gets a network
 * connection, or when the login action is broadcast while online. On creation it registers one
 * receiver for connectivity changes and the login action. The receiver's netConnected flag
 * persists between broadcasts, so repeated connectivity broadcasts while already online start no
 * new upload. The upload itself runs through UploadManager's singleton. onDestroy unregisters the
 * receiver and empties that manager's queue. onBind returns null, so the service can be started
 * but not bound.
 */
package com.obdera.datamanager;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.log.Logger;

/**
 * 上传数据总的service
 */
public class CdelDataService extends Service {
    /**
     * Public and non-final. Any component can broadcast this action to ask for an upload while the
     * device stays connected.
     */
    public static String LOGIN_ACTION = "com.obdera.data.action.login";
    /**
     * Starts false, so the first broadcast that finds a connected network goes on to upload.
     */
    private boolean netConnected;
    private DataBroadCastReceiver receiver;
    private ConnectivityManager connectivityManager;
    private NetworkInfo activeNetwork;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new DataBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(LOGIN_ACTION);
        // The receiver must be unregistered in onDestroy, which is why it is kept in a field.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            receiver.clearAbortBroadcast();
            unregisterReceiver(receiver);
        }
        // Drops batches not yet started, so no further batch is started after the service ends.
        UploadManager.getInstance().clearQueue();
        super.onDestroy();
    }

    public class DataBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // Connectivity counts only mobile or Wi-Fi reporting connected; other network
                // types are ignored here.
                ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean connected = (wifiNetInfo != null && wifiNetInfo.isConnected())
                        || (mobNetInfo != null && mobNetInfo.isConnected());
                // Continue only when the network goes from disconnected to connected, or on a login request while connected.
                if (netConnected && !LOGIN_ACTION.equals(action) || !connected) {
                    // Only a lost connection resets the flag. Broadcasts while still online leave
                    // it true, so another upload needs a disconnect followed by a reconnect, or
                    // the login action.
                    if (!connected) {
                        netConnected = false;
                    }
                    return;
                }
                netConnected = true;
                if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)
                        || action.equals(LOGIN_ACTION)) {
                    try {
                        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        activeNetwork = connectivityManager.getActiveNetworkInfo();
                        // A second check, on the active network, guards against the typed networks
                        // reporting connected while no network is available.
                        if (activeNetwork != null && activeNetwork.isAvailable()) {
                            // 数据上传
                            if (!AppPreferences.getInstance().getUusid().equals("")) {
                                try {
                                    UploadManager.getInstance().upload();
                                } catch (Exception e) {
                                    Logger.error("upload", e.toString());
                                }
                            }
                            Logger.info("upload", "net 1");
                        } else {
                            Logger.info("uploadData", "net offline");
                        }
                    } catch (Exception e) {
                        Logger.info("uploadData", "net update error");
                    }
                }
            } catch (Exception e) {
                Logger.error("uploadData", "net update error");
            }
        }

    }

}
