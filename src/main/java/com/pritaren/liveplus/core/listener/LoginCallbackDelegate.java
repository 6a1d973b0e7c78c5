package com.pritaren.liveplus.core.listener;

import com.pritaren.liveplus.constants.LivePlusCode;

/**
 * 回调代理类，汇总登陆直播服务和登陆 IM 服务的结果后回调给用户
 */
public class LoginCallbackDelegate implements OnLivePlusLoginInnerCallback {
    private OnLivePlusLoginCallback mUserCallback;

    /**
     * -1 means that side has not answered yet. It is never sent as a result unless IM answers
     * before the live service.
     */
    private int mReqServerCode = -1;
    private String mReqServerMsg = null;
    private int mIMCode = -1;
    private String mIMMsg = null;

    public LoginCallbackDelegate(OnLivePlusLoginCallback userCallback) {
        this.mUserCallback = userCallback;
    }

    /**
     * 调用用户的 callback。
     */
    public void onUserCallback(int code, String msg) {
        if (mUserCallback != null) {
            mUserCallback.onResult(code, msg);
        }
    }

    /**
     * 当直播服务登陆接口返回时，会调用此接口。
     */
    @Override
    public void onLoginLivePlus(int resCode, String resMsg) {
        mReqServerCode = resCode;
        mReqServerMsg = resMsg;
        // The result, failure or success, is passed on at once (IM logs in only after a
        // success), and the user callback runs again when IM returns.
        onUserCallback(mReqServerCode, mReqServerMsg);
    }

    /**
     * 当 IM 登录接口返回时，会调用此接口。
     */
    @Override
    public void onLoginIM(int imCode, String imMsg) {
        mIMCode = imCode;
        mIMMsg = imMsg;
        doUserCallbackByCode();
    }

    /**
     * IM 登录失败时回调 IM 结果，否则回调直播服务结果
     */
    private void doUserCallbackByCode() {
        // An IM failure wins over the live service result. If IM succeeds, the stored live service
        // result is reported.
        if (mIMCode != LivePlusCode.SUCCESS_CODE) {
            onUserCallback(mIMCode, mIMMsg);
        } else {
            onUserCallback(mReqServerCode, mReqServerMsg);
        }
    }
}
