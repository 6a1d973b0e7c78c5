package com.pritaren.liveplus.core.modular;

import android.content.Context;

import com.pritaren.liveplus.core.listener.OnLivePlusEnterRTCCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;

/**
 * 直播模型，这里可以替换其它直播 SDK 实现
 */
public abstract class LivePlusRTCModular {

    /**
     * 设置直播 SDK 预置参数
     */
    public abstract void setRTCParams();

    /**
     * 初始化直播 SDK
     * @param context       上下文
     * @param appId         appId
     */
    public abstract void initRTC(Context context, int appId);

    /**
     * 设置直播 SDK 回调监听
     */
    public abstract void addRTCListener();

    /**
     * 加入直播间
     * @param context       上下文
     * @param appId         appId
     * @param userId        userId
     * @param sign          sign
     * @param roomId        roomId
     * @param token         token
     * @param role          角色
     * @param auxStreamType 辅流类型
     * @param callback      加入直播间回调
     */
    public abstract void onEnterRTC(Context context, int appId, String userId, String sign, String roomId, String token, String role, int auxStreamType, OnLivePlusEnterRTCCallback callback);

    /**
     * 恢复直播流拉取，在 Activity OnResume 的时候调用
     */
    public abstract void onResumeRTC();

    /**
     * 暂停直播流拉取，在 Activity OnPause 的时候调用
     */
    public abstract void onPauseRTC();

    /**
     * 退出直播间
     * @param needCleanupService    是否需要清理资源
     * @param callback              退出结果回调
     */
    public abstract void onExitRTC(boolean needCleanupService, OnLivePlusResultCallback<String> callback);

    /**
     * 判断是否连接上 RTC 服务器
     * @return              连接状态，true 已连接，false 未连接
     */
    public abstract boolean isConnected();

    /**
     * 销毁直播 SDK
     */
    public abstract void unInit();
}
