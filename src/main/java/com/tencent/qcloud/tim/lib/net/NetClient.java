/*
 * Keeps one shared client that builds parameter maps for instant-messaging server calls and sends
 * each one through the inherited postRaw, subscribing the caller's Observer so the response
 * arrives as a String. Three methods pair a NetDataSource id with the same-named NetConfig path,
 * and setClassFileRead passes a path literal instead.
 */
package com.tencent.qcloud.tim.lib.net;

import cdel.com.imcommonuilib.model.client.BaseModelClient;
import cdel.com.imcommonuilib.model.client.ApiRequest;

import com.tencent.qcloud.tim.lib.net.config.NetConfig;
import com.tencent.qcloud.tim.lib.net.config.NetDataSource;

import io.reactivex.Observer;

import java.util.WeakHashMap;

public class NetClient extends BaseModelClient {

    private static final String TAG = "NetClient";

    private NetClient() {
    }

    /**
     * The nested holder class is loaded only on first call, and JVM class initialisation creates
     * INSTANCE exactly once, even across threads.
     */
    public static NetClient getInstance() {
        return NetClientClientHolder.INSTANCE;
    }

    private static class NetClientClientHolder {
        private static final NetClient INSTANCE = new NetClient();
    }

    /**
     * 获取群列表
     */
    public void getGroupListPostRawRequest(String uid, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userID", uid);
        // The current epoch time in milliseconds is added to each request, so two identical calls
        // never send identical parameters.
        params.put("time", System.currentTimeMillis());
        // postRaw only builds the request; subscribing is what starts it and routes the String
        // result or error to the caller's observer.
        getInstance().postRaw(new ApiRequest(NetDataSource.IM_GET_GROUPLIST, "", NetConfig.IM_GET_GROUPLIST, params)).subscribe(observer);
    }

    /**
     * 获取课程详情
     */
    public void getClassDetailInfo(String uid, String classId, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userID", uid);
        params.put("classID", classId);
        params.put("time", System.currentTimeMillis());
        getInstance().postRaw(new ApiRequest(NetDataSource.IM_GET_CLASS_DETAIL, "", NetConfig.IM_GET_CLASS_DETAIL, params)).subscribe(observer);
    }

    /**
     * 获取禁用词
     */
    public void getTabooList(Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("time", System.currentTimeMillis());
        getInstance().postRaw(new ApiRequest(NetDataSource.IM_GET_TABOO_LIST, "", NetConfig.IM_GET_TABOO_LIST, params)).subscribe(observer);
    }

    /**
     * 设置课程文件已读
     */
    public void setClassFileRead(String uid, String groupId, String messageId, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userID", uid);
        params.put("groupID", groupId);
        params.put("messageID", messageId);
        // Uses the two-argument ApiRequest with a literal path, so no data-source id is set and,
        // unlike the other calls, no "time" parameter is sent.
        postRaw(new ApiRequest("+/im/file/setClassFileIsRead", params)).subscribe(observer);
    }

}
