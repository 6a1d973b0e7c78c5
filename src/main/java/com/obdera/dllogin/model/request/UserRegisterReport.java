/*
 * Reports a newly registered user to an analytics endpoint. The constructor gathers the time, app
 * key, ids and device channel, signs them and sends the POST at once. The callbacks only log the
 * reply.
 */
package com.obdera.dllogin.model.request;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlnet.http.core.request.SimpleRequest;
import com.obdera.log.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户注册信息提交
 */

public class UserRegisterReport extends SimpleRequest {
    private static String TAG = "UserRegiestInfoProvider";

    public UserRegisterReport(String ssoUid, String ssoSid) {
        super(1);
        String nowTime = DateFormats.formatDate(new Date());
        String appKey = UserInfoUtil.getAppKey(DLBaseApplication.appContext);
        Map<String, String> postParams = new HashMap<>();
        String mid = DeviceInfoHelper.getMid(DLBaseApplication.appContext);
        postParams.put("time", nowTime);
        postParams.put("appKey", appKey);
        postParams.put("uid", ssoUid);
        postParams.put("memberid", ssoSid);
        postParams.put("channelID", mid);

        StringBuilder sb = new StringBuilder();
        // The signature hashes uid, mid, appKey and time, concatenated in exactly this order plus
        // a fixed suffix, so the receiver must rebuild the string identically; a null uid is
        // appended as the text null.
        sb.append(ssoUid).append(mid).append(appKey).append(nowTime).append("SIGN_SALT_PLACEHOLDER");
        postParams.put("pkey", DigestUtil.hash(sb.toString()));
        setup("http://manage.mobile.example/analysisApi/user/insertUser.shtm", postParams);
        // Constructing the object is enough to send the request; no further call is needed.
        send();
    }


    @Override
    public void onSuccess(String t) {
        Logger.verbose(TAG, "用户注册提交返回" + t);
    }

    @Override
    public void onFailure(String msg) {
        Logger.verbose(TAG, "用户注册提交失败" + msg);
    }
}
