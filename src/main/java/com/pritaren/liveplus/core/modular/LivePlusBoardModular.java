package com.pritaren.liveplus.core.modular;

import android.content.Context;
import android.view.View;

import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;

/**
 * 白板模型，这里可以替换其它白板 SDK 实现
 */
public abstract class LivePlusBoardModular {

    /**
     * 初始化白板 SDK
     * @param context   上下文
     * @param appId     appId
     */
    public abstract void initBoard(Context context, int appId);

    /**
     * 登录白板
     * @param userId    userId
     * @param sign      用户签名
     * @param roomId    roomId
     * @param callback  登录结果回调，回调类型为 Boolean，true 为登录成功
     */
    public abstract void loginBoard(String userId, String sign, String roomId, OnLivePlusResultCallback<Boolean> callback);

    /**
     * 获取白板视图
     * @return  View
     */
    public abstract View getBoard();

    /**
     * 销毁白板SDK
     */
    public abstract void unInit();

    /**
     * 同步白板数据
     * @param data  要同步的信息
     */
    public abstract void syncData(String data);

    /**
     * 截取白板屏幕
     * @param path  截取的屏幕的保存路径
     */
    public abstract void snapShot(String path);
}
