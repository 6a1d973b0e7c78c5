/*
 * Adapts the IM SDK's singleton manager to the IM interface. initIM starts the SDK and forwards
 * connection and kick-off events to the given listener, and loginIM and logoutIM wrap the SDK
 * login and logout. joinGroup records the group id that sendIMMessage later posts custom messages
 * to, so joinGroup must come first. addMessageListener passes incoming messages to a simple
 * listener through a wrapper and keeps the member count in RoomMemberManager up to date. unInit
 * detaches both of those listeners.
 */
package com.pritaren.liveplus.core.modular.tic.im;

import android.content.Context;

import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.core.listener.OnLivePlusIMAdvancedMessageListener;
import com.pritaren.liveplus.core.listener.OnLivePlusIMSimpleMessageListener;
import com.pritaren.liveplus.core.listener.OnLivePlusInitSDKListener;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.manager.RoomMemberManager;
import com.pritaren.liveplus.core.modular.LivePlusIMModular;
import com.pritaren.liveplus.log.LPLog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

/**
 * IM 使用的是腾讯的 IM SDK 实现
 */
public class LivePlusTIMImplModular extends LivePlusIMModular {

    /**
     * SDK error code for joining a group the user is already in; joinGroup's onError reports it as
     * success, so rejoining the same group does not fail.
     */
    private final int ERROR_CODE_ALREADY_GROUP = 10013;
    private String TAG = LivePlusTIMImplModular.class.getSimpleName();
    private Context mContext;
    private int mAppId;
    /**
     * Written by joinGroup and used as the target of every sendIMMessage; quitGroup leaves it
     * unchanged.
     */
    private String mGroupId;
    private int mRole = 2;
    /**
     * One wrapper instance is registered with the SDK for messages; addMessageListener puts the
     * simple listener into it, and unInit detaches it from the SDK and removes that listener.
     */
    private OnLivePlusIMAdvancedMessageListener dlTimAdvancedMessageListener = new OnLivePlusIMAdvancedMessageListener();

    @Override
    public void initIM(Context context, int appId, final OnLivePlusInitSDKListener onLivePlusInitSDKListener) {
        mContext = context;
        mAppId = appId;

        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(4);
        // Each connection event is logged and then passed on only when a listener was given.
        // onUserSigExpired is only logged, so the caller's listener is not told that the signature
        // expired.
        V2TIMManager.getInstance().initSDK(mContext, mAppId, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                LPLog.I(TAG, "正在连接到腾讯云服务器");
            }

            @Override
            public void onConnectSuccess() {
                LPLog.I(TAG, "已经成功连接到腾讯云服务器");
                if (onLivePlusInitSDKListener != null){
                    onLivePlusInitSDKListener.onConnectSuccess();
                }
            }

            @Override
            public void onConnectFailed(int code, String error) {
                LPLog.I(TAG, "连接腾讯云服务器失败");
                if (onLivePlusInitSDKListener != null){
                    onLivePlusInitSDKListener.onConnectFailed(code, error);
                }
            }

            /**
             * 当前用户被踢下线
             */
            @Override
            public void onKickedOffline() {
                super.onKickedOffline();
                LPLog.I(TAG, "onKickedOffline: IM提醒：你被强制下线了，请重新启动应用进行自动登录喔");
                if (onLivePlusInitSDKListener != null){
                    onLivePlusInitSDKListener.onKickedOffline();
                }
            }

            /**
             * 登录票据过期
             */
            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                LPLog.I(TAG, "onUserSigExpired: IM提醒：账号登录已过期，请重新启动应用进行自动登录喔");
            }
        });
    }

    @Override
    public void loginIM(final String username, final String userSig, final OnLivePlusResultCallback<Boolean> callback) {
        // The values follow loginStatus: 1 logged in, 2 logging in, 3 not logged in. For 2 the SDK
        // login is called as for 3, so the SDK reports the outcome. For any other value the
        // callback is never called, so the caller gets no answer. callback must be non-null
        // because it is called directly.
        int loginStatus = loginStatus();
        switch (loginStatus) {
            case 1:     // 已成功登录
                LPLog.I(TAG, "TIM已登录成功");
                callback.onSuccess(LivePlusCode.SUCCESS_CODE, true);
                break;
            case 2:     // 正在登录，交给 SDK 登录并回调结果
            case 3:     // 还未登录
                V2TIMManager.getInstance().login(username, userSig, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        LPLog.I(TAG, "登录TIM成功");
                        callback.onSuccess(LivePlusCode.SUCCESS_CODE, true);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LPLog.I(TAG, "登录TIM失败:" + desc);
                        callback.onError(code, desc);
                    }
                });
                break;
        }
    }

    @Override
    public int loginStatus(){
        // Returns the SDK's raw status value, which loginIM's switch reads as 1, 2 or 3.
        return V2TIMManager.getInstance().getLoginStatus();
    }

    @Override
    public void logoutIM(final OnLivePlusResultCallback<Boolean> callback) {
        // callback is called directly in both branches, so it must be non-null.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LPLog.I(TAG, "登出TIM成功");
                callback.onSuccess(LivePlusCode.SUCCESS_CODE, true);
            }

            @Override
            public void onError(int code, String desc) {
                LPLog.I(TAG, "登出TIM失败：" + desc);
                callback.onError(code, desc);
            }
        });
    }

    @Override
    public void joinGroup(String groupId, String distributor, String store_pcode, final OnLivePlusResultCallback<Boolean> callback) {
        mGroupId = groupId;
        // Joins with an empty request message. mGroupId is set before the result arrives, so it
        // holds groupId even when the join fails.
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LPLog.I(TAG, "加入群组成功");
                callback.onSuccess(LivePlusCode.SUCCESS_CODE, true);
            }

            @Override
            public void onError(int code, String desc) {
                // 已在群组中，按加入成功处理
                if (code == ERROR_CODE_ALREADY_GROUP){
                    LPLog.I(TAG, "加入群组成功");
                    callback.onSuccess(LivePlusCode.SUCCESS_CODE, true);
                }else{
                    LPLog.I(TAG, "加入群组失败：" + desc + "code:" +code);
                    callback.onError(code, desc);
                }
            }
        });
    }

    @Override
    public void quitGroup(String groupId, final OnLivePlusResultCallback<Boolean> callback) {
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LPLog.I(TAG, "退出群组成功");
                callback.onSuccess(LivePlusCode.SUCCESS_CODE, true);
            }

            @Override
            public void onError(int code, String desc) {
                LPLog.I(TAG, "退出群组失败：" + desc + "code:" +code);
                callback.onError(code, desc);
            }
        });
    }

    @Override
    public void addMessageListener(OnLivePlusIMSimpleMessageListener onLivePlusIMSimpleMessageListener) {
        // The field is initialized at construction and never set to null in this class, so the
        // same wrapper is normally reused.
        if (dlTimAdvancedMessageListener == null){
            dlTimAdvancedMessageListener = new OnLivePlusIMAdvancedMessageListener();
        }
        dlTimAdvancedMessageListener.setTIMSimpleListener(onLivePlusIMSimpleMessageListener);
        LPLog.I(TAG, "addMessageListener");
        V2TIMManager.getMessageManager().addAdvancedMsgListener(dlTimAdvancedMessageListener); // 添加消息监听器
        // 设置群事件监听器，统计群成员的进出
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            // 有用户加入群组
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                // A batch of N members raises the count by N at once, e.g. three members entering
                // together add 3. A null or empty list changes nothing. groupID is not checked
                // here or in onMemberLeave.
                if (memberList != null && memberList.size() > 0) {
                    RoomMemberManager.getInstance().currentNumIncrease(memberList.size());
                }
            }

            // 有用户离开群组
            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                // Each leave event lowers the count by exactly one member.
                RoomMemberManager.getInstance().currentNumReduce();
            }
        });
    }

    @Override
    public void sendIMMessage(final String sendData, final OnLivePlusResultCallback<String> callback) {
        // sendData is encoded with the platform default charset by getBytes(), so a null sendData
        // throws before anything is sent. It goes to the group stored by joinGroup, and on success
        // the callback receives the original string rather than the SDK message.
        V2TIMManager.getInstance().sendGroupCustomMessage(sendData.getBytes(), mGroupId, 2, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LPLog.I(TAG, "发送聊天消息成功");
                if (callback != null){
                    callback.onSuccess(LivePlusCode.SUCCESS_CODE, sendData);
                }
            }

            // Failures are logged and passed to the callback when one is given.
            @Override
            public void onError(int code, String desc) {
                LPLog.I(TAG, "发送聊天失败：" + desc + "code:" +code);
                if (callback != null){
                    callback.onError(code, desc);
                }
            }
        });
    }

    @Override
    public void unInit() {
        // Only listeners are detached here: the group listener is set to null, which stops member
        // counting. The SDK is not uninitialized and the login is left as it is.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(dlTimAdvancedMessageListener);
        if (dlTimAdvancedMessageListener != null) {
            dlTimAdvancedMessageListener.removeTIMSimpleListener();
        }
        V2TIMManager.getInstance().setGroupListener(null);
        LPLog.I(TAG, "反初始化：unInit");
    }
}
