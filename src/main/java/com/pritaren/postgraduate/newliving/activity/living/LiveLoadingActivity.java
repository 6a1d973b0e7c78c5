/*
 * Short-lived loading screen that reads a room description from the launching Intent and takes the
 * user into a live room. initViews reads the "roomBean" and "roomID" extras, shows a toast and
 * closes when no room is given, and otherwise calls enterLiveRoom. That method shows a loading
 * dialog, picks the account and the platform's SDK credentials, fills a DLLiveLoginInfo and passes
 * it to DLLiveCoreHandler.goLivePage with MyStudyLiveActivity as the target. Both login callbacks
 * dismiss the dialog and finish this activity.
 */
package com.pritaren.postgraduate.newliving.activity.living;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.dllivesdk.entry.DLLiveLoginInfo;
import com.obdera.dllivesdk.listener.DLLoginListener;
import com.obdera.dlliveuikit.DLLiveCoreHandler;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppSettings;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.livemodule.MyStudyLiveActivity;
import com.pritaren.postgraduate.newliving.entity.NewLiveClassInfo;

/**
 * 直播加载界面
 *
 */
public class LiveLoadingActivity extends BaseModelFragmentActivity {

    /**
     * Comes from the "roomID" extra and is passed on as the live room id; it is null when the
     * extra is absent.
     */
    private String roomId;
    private NewLiveClassInfo.RoomBean roomBean;


    @Override
    protected void preInit() {
        setContentView(R.layout.activity_live_loading);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        titleWidget.setUp();
        Intent intent = getIntent();
        if (null != intent) {
            roomBean = (NewLiveClassInfo.RoomBean) intent.getSerializableExtra("roomBean");
            roomId = intent.getStringExtra("roomID");
        }

        // With no room description there is nothing to log into, so the user is told and the
        // activity ends before any SDK call.
        if (null == roomBean) {
            AppSync.showToast(this, R.string.live_no_info);
            finish();
            return;
        }

        enterLiveRoom();
    }

    @Override
    protected void initWidgets() {
        titleWidget.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 进入直播
     */
    private void enterLiveRoom() {
        DialogUtil2.showLoading(this);
        String platformCode = roomBean.getPlatformCode();
        String startTime = roomBean.getStartTime();
        String groupids = roomBean.getGroupids();
        String netRoomAccount = AppSettings.getInstance().getUid();
        String netAccount = AppSettings.getInstance().getLoginAccount();
        // With no saved login account, the user id is used. A saved account is kept only when
        // the saved uid is empty or equals the current user id.
        if (TextUtils.isEmpty(netAccount)) {
            netAccount = AppState.getUid();
        } else if (!TextUtils.isEmpty(netRoomAccount) && !netRoomAccount.equals(AppState.getUid())) {
            netAccount = AppState.getUid();
        }

        // These stay null unless the branch below fills them. For "cc" the access fields stay
        // null, and for "liveplus" the viewer token does. For any other platform code, or when the
        // platform object is missing, all of them stay null.
        String sdkUserId = null;
        String sdkRoomId = null;
        String userName = null;
        String viewerToken = null;
        String accessId = null;
        String accessKey = null;

        if (platformCode.equals("cc")) {
            NewLiveClassInfo.RoomBean.CcBean cc = roomBean.getCc();
            if (null != cc) {
                sdkUserId = cc.getUserID();
                sdkRoomId = cc.getRoomID();
                // For cc the user name is the device name, while liveplus uses the name sent with
                // the room.
                userName = AppState.getDeviceName();
                viewerToken = cc.getViewerToken();
            }
        } else if (platformCode.equals("liveplus")) {
            NewLiveClassInfo.RoomBean.LivePlusBean livePlusBean = roomBean.getLivePlusBean();
            if (null != livePlusBean) {
                sdkUserId = livePlusBean.getUserID();
                sdkRoomId = livePlusBean.getRoomID();
                userName = livePlusBean.getUserName();
                accessId = livePlusBean.getAccessId();
                accessKey = livePlusBean.getAccessKey();
            }
        }
        // Two sets of ids go in: the SDK room and user ids from the platform credentials, and the
        // live room and user ids from the intent extra and the current uid. The current uid is
        // also used as the viewer name.
        DLLiveLoginInfo dlLiveLoginBean = new DLLiveLoginInfo();
        dlLiveLoginBean.setPlatformCode(roomBean.getPlatformCode());

        dlLiveLoginBean.setSDKRoomId(sdkRoomId);
        dlLiveLoginBean.setLiveRoomId(roomId);
        dlLiveLoginBean.setSDKUserId(sdkUserId);
        dlLiveLoginBean.setLiveUserId(AppState.getUid());

        dlLiveLoginBean.setUserName(userName);
        dlLiveLoginBean.setUserNick(AppState.getNickName());
        dlLiveLoginBean.setViewerName(AppState.getUid());
        dlLiveLoginBean.setAvatar(AppConfig.getInstance().getAvatar(AppState.getUid()));
        dlLiveLoginBean.setViewerToken(viewerToken);

        dlLiveLoginBean.setStartTime(startTime);
        dlLiveLoginBean.setGroupId(groupids);
        dlLiveLoginBean.setAccount(netAccount);

        dlLiveLoginBean.setAccessKey(accessKey);
        dlLiveLoginBean.setAccessId(accessId);
        dlLiveLoginBean.setEndTime(roomBean.getEndTime());

        // Both callbacks dismiss the dialog and finish, so this screen never stays open after a
        // login attempt; on error, the exception's message is shown first when there is one.
        DLLiveCoreHandler.goLivePage(this, MyStudyLiveActivity.class, dlLiveLoginBean, false, new DLLoginListener() {
            @Override
            public void loginSuccess() {
                DialogUtil2.dismissLoading();
                finish();
            }

            @Override
            public void loginError(Exception e) {
                if (null != e) {
                    AppSync.showToast(LiveLoadingActivity.this, e.getLocalizedMessage(), 0);
                }
                DialogUtil2.dismissLoading();
                finish();
            }
        });
    }
}
