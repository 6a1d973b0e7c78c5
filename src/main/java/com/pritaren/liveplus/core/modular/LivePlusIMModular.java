package com.pritaren.liveplus.core.modular;

import android.content.Context;

import com.pritaren.liveplus.core.listener.OnLivePlusIMSimpleMessageListener;
import com.pritaren.liveplus.core.listener.OnLivePlusInitSDKListener;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;

/**
 * IM模型，这里可以替换其它 IM SDK 实现
 */
public abstract class LivePlusIMModular {

    /**
     * 初始化 IM SDK
     * @param context       上下文
     * @param appId         appId
     * @param listener      初始化监听
     */
    public abstract void initIM(Context context, int appId, OnLivePlusInitSDKListener listener);

    /**
     * 登录 IM
     * @param userId        userId
     * @param userSign      userSign
     * @param callback      登录结果回调
     */
    public abstract void loginIM(String userId, String userSign, OnLivePlusResultCallback<Boolean> callback);

    /**
     * 获取 IM 是否处于登录状态
     * @return              1 已登录  2 登录中  3 未登录
     */
    public abstract int loginStatus();

    /**
     * 退出 IM 登录
     * @param callback      退出登录结果回调
     */
    public abstract void logoutIM(OnLivePlusResultCallback<Boolean> callback);

    /**
     * 加入IM 直播群组
     * @param groupId       groupId
     * @param distributor   认领码
     * @param store_pcode   门店p码
     * @param callback      加入群组结果回调
     */
    public abstract void joinGroup(String groupId, String distributor, String store_pcode, OnLivePlusResultCallback<Boolean> callback);

    /**
     * 退出IM直播群组
     * @param groupId       groupId
     * @param callback      退出群组结果回调
     */
    public abstract void quitGroup(String groupId, OnLivePlusResultCallback<Boolean> callback);

    /**
     * 添加IM消息回调
     * @param listener      消息回调
     */
    public abstract void addMessageListener(OnLivePlusIMSimpleMessageListener listener);

    /**
     * 发送IM消息到群组
     * @param sendData      要发送的消息
     * @param callback      发送消息结果回调
     */
    public abstract void sendIMMessage(String sendData, OnLivePlusResultCallback<String> callback);

    /**
     * 销毁IM SDK
     */
    public abstract void unInit();
}
